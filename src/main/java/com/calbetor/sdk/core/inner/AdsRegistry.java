package com.calbetor.sdk.core.inner;

import com.calbetor.sdk.core.inner.sdk.ads.AdCallbacks;

/**
 * 持有 JM 广告引擎
 */
public final class AdsRegistry {
    private static final AdsRegistry instance = new AdsRegistry();
    public AdCallbacks ads;

    public static AdsRegistry getInstance() {
        return instance;
    }

    // 释放引擎，下次 AdRecycler.getAds 时重新创建
    public void gc() {
        ads = null;
    }
}
