package com.calbetor.sdk.core.inner.sdk.ui;

import android.widget.FrameLayout;

public class AdLayoutUtil {

    public static FrameLayout.LayoutParams createParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }
}
