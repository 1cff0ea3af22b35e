package com.calbetor.sdk.core.mix.sdk.adapters;

import com.calbetor.sdk.common.ads.AdError;

public interface SplashAdListener {

    void onLoaded(String platform);

    void onShown(String platform);

    void onClicked(String platform);

    void onClosed();

    void onFailed(AdError error, String platform);
}
