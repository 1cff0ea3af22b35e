package com.calbetor.sdk.core.mix.sdk.adapters;

import com.calbetor.sdk.common.ads.AdError;

public interface InsertVideoCallback {

    void onAdReceive();

    void onVideoCached(String platform);

    void onAdShow(String platform);

    void onVideoStart();

    void onVideoComplete();

    void onAdClick(String platform);

    void onAdClose();

    void onAdError(AdError error, String platform);
}
