package com.calbetor.sdk.core.inner.sdk.layout;

import android.widget.FrameLayout;

public class AdLayoutUtil {

    public static FrameLayout.LayoutParams createLayoutParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }
}
