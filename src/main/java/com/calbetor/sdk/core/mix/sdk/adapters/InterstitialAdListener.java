package com.calbetor.sdk.core.mix.sdk.adapters;

import com.calbetor.sdk.common.ads.AdError;

public interface InterstitialAdListener {

    void onRequestSuccess(String platform);

    void onDisplayAd(String platform);

    void onClickAd(String platform);

    void onCloseAd(String platform);

    void onAdError(AdError error, String platform);
}
