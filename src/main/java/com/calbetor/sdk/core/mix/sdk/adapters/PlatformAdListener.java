package com.calbetor.sdk.core.mix.sdk.adapters;

import com.calbetor.sdk.common.ads.AdError;

/**
 * 激励视频各平台回调
 */
public interface PlatformAdListener {

    void onLoad(String platform);

    void onCached(String platform);

    void onDisplay(String platform);

    void onClick(String platform);

    void onVideoComplete();

    void onReward(String platform);

    void onClose();

    void onError(AdError error, String platform);
}
