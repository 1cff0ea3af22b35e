package com.calbetor.sdk.core.mix.sdk.adapters;

import com.calbetor.sdk.common.ads.AdError;

public interface BannerAdCallback {

    void onRequestSuccess(String platform);

    void onDisplay(String platform);

    void onClick(String platform);

    void onClose();

    void onError(AdError error, String platform);

    // 轮播时间到，重新请求
    void onTimeEnd();
}
