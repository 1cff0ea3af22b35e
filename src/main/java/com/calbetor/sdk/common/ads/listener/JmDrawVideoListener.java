package com.calbetor.sdk.common.ads.listener;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JMView;
import com.calbetor.sdk.common.proxy.IDrawVideoAd;

public interface JmDrawVideoListener {

    void onRequestSuccess(JMView adView, IDrawVideoAd drawVideoAd);

    void onRenderSuccess();

    void onVideoLoad();

    void onVideoAdStartPlay();

    void onVideoAdPaused();

    void onProgressUpdate(long total, long current);

    void onVideoAdComplete();

    void onPlayError(AdError error);

    void onClickRetry();

    void onDisplayAd();

    void onClickAd();

    void onAdError(AdError error);
}
