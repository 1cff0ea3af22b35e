package com.calbetor.sdk.core.inner.sdk.view;

import android.widget.FrameLayout;

public class AdLayoutUtil {

    public static FrameLayout.LayoutParams getLayoutParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }
}
