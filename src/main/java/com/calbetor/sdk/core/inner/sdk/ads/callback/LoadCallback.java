package com.calbetor.sdk.core.inner.sdk.ads.callback;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.core.inner.sdk.ads.nativedata.IJMNativeDataAd;

public interface LoadCallback {

    void onLoad(IJMNativeDataAd nativeDataAd);

    void onAdError(AdError error);
}
