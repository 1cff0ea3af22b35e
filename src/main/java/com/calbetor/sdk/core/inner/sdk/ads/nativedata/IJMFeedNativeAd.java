package com.calbetor.sdk.core.inner.sdk.ads.nativedata;

import com.calbetor.sdk.common.ads.biz.IJMFeedAd;

import java.util.List;

public interface IJMFeedNativeAd {

    List<IJMFeedAd> getJMFeedAd();
}
