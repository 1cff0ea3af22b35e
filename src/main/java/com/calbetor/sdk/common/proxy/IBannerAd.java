package com.calbetor.sdk.common.proxy;

public interface IBannerAd {

    void destroy();
}
