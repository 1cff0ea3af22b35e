package com.calbetor.sdk.core.inner.sdk.ads.listener;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.core.inner.sdk.ads.nativedata.IJMFeedNativeAd;

public interface NativeAdLoadListener {

    void onNativeAdLoaded(IJMFeedNativeAd feedNativeAd);

    void onAdError(AdError error);
}
