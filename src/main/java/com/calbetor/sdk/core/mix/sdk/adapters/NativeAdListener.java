package com.calbetor.sdk.core.mix.sdk.adapters;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JMView;

public interface NativeAdListener {

    // 广告加载成功，adView 待 render
    void onRequestSuccess(JMView adView, String platform);

    void onRenderSuccess(JMView adView, String platform);

    void onRenderFailed(JMView adView);

    void onDisplayAd(String platform);

    void onClickAd(String platform);

    void onCloseAd();

    void onAdError(AdError error, String platform);
}
