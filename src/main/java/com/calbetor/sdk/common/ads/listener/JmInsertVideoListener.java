package com.calbetor.sdk.common.ads.listener;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.proxy.IInsertVideoAd;

public interface JmInsertVideoListener {

    void onAdReceive();

    void onVideoCached(IInsertVideoAd insertVideoAd);

    void onAdVideoStartPlay();

    void onVideoComplete();

    void onDisplayAd();

    void onClickAd();

    void onCloseAd();

    void onAdError(AdError error);
}
