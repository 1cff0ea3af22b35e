package com.calbetor.sdk.core.inner.sdk.ads.splash;

import java.lang.ref.WeakReference;

/**
 * 当前展示中的开屏广告，关闭它的落地页时一并关闭开屏
 */
public class SplashHolder {
    public static WeakReference<SplashAd> currentAd;

    public interface SplashAd {
        void onCloseAd();
    }
}
