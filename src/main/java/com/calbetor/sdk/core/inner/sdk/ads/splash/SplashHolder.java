package com.calbetor.sdk.core.inner.sdk.ads.splash;

import com.calbetor.sdk.core.inner.sdk.ads.AdCallbacks;

import java.lang.ref.WeakReference;

/**
 * 当前展示中的开屏广告，关闭它的落地页时一并关闭开屏
 */
public class SplashHolder {
    public static WeakReference<AdCallbacks.AdListener2> currentAd;
}
