package com.calbetor.sdk.core.inner.sdk.ads;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.core.inner.sdk.ads.callback.LoadCallback;
import com.calbetor.sdk.core.inner.sdk.ads.interstitial.AdDisplay;
import com.calbetor.sdk.core.inner.sdk.ads.nativead.NativeAdContainer;

/**
 * JM 广告引擎：按 adSlot.dataJson 的物料产出广告
 */
public interface AdCallbacks {

    // 原生数据广告
    void loadAds(JmAdSlot adSlot, LoadCallback callback);

    // 信息流广告
    void loadFeedAd(JmAdSlot adSlot, com.calbetor.sdk.core.inner.sdk.ads.listener.NativeAdLoadListener listener);

    /**
     * 插屏广告回调
     */
    interface AdListener {
        void onAdLoaded(AdDisplay ad);

        void onAdCached();

        void onAdError(AdError error);

        void onDisplayAd();

        void onClickAd();

        void onCloseAd();
    }

    /**
     * 原生模板广告回调
     */
    interface NativeAdLoadListener {
        void onAdLoaded(NativeAdContainer ad);

        void onAdError(AdError error);
    }

    /**
     * 视频素材缓存回调
     */
    interface VideoAdListener {
        void onAdReady();

        void onAdLoading();

        void onAdError(AdError error);
    }
}
