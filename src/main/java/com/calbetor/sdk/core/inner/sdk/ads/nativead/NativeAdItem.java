package com.calbetor.sdk.core.inner.sdk.ads.nativead;

/**
 * 一条原生模板广告：模板类型与它的 View
 */
public final class NativeAdItem {
    public String adType;
    public NativeExpressAdView adView;
}
