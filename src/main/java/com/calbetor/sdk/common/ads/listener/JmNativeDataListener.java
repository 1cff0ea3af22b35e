package com.calbetor.sdk.common.ads.listener;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.biz.NativeAdEntity;

public interface JmNativeDataListener {

    void loadNativeDataAd(NativeAdEntity nativeAdEntity);

    void onAdError(AdError error);
}
