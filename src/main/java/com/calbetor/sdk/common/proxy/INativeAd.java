package com.calbetor.sdk.common.proxy;

import com.calbetor.sdk.common.ads.JMView;

public interface INativeAd {

    JMView getAdView();

    void render();

    void destroy();
}
