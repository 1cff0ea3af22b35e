package com.calbetor.sdk.common.ads.listener;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.proxy.INativeAd;

public interface JmNativeListener {

    void onRequestSuccess(INativeAd nativeAd);

    void onRenderSuccess(INativeAd nativeAd);

    void onRenderFailed(INativeAd nativeAd);

    void onDisplayAd();

    void onClickAd();

    void onCloseAd();

    void onAdError(AdError error);
}
