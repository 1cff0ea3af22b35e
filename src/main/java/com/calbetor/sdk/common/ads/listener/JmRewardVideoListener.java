package com.calbetor.sdk.common.ads.listener;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.proxy.IRewardAd;

public interface JmRewardVideoListener {

    void onRewardVideoAdLoad();

    void onRewardVideoCached(IRewardAd rewardAd);

    void onVideoComplete();

    void onReward();

    void onDisplayAd();

    void onClickAd();

    void onCloseAd();

    void onAdError(AdError error);
}
