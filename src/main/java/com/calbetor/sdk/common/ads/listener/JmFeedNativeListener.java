package com.calbetor.sdk.common.ads.listener;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.biz.IJMFeedAd;

import java.util.List;

public interface JmFeedNativeListener {

    void loadFeedNativeAd(List<IJMFeedAd> feedAds);

    void onAdError(AdError error);
}
