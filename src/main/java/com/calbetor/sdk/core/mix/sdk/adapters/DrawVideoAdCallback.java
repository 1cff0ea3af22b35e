package com.calbetor.sdk.core.mix.sdk.adapters;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JMView;

public interface DrawVideoAdCallback {

    void onRequestSuccess(JMView adView, String platform);

    void onRenderSuccess();

    void onDisplay(String platform);

    void onClick(String platform);

    void onVideoLoad();

    void onVideoStartPlay();

    void onVideoPaused();

    void onProgressUpdate(long total, long current);

    void onVideoComplete();

    void onPlayError(AdError error);

    void onClickRetry();

    void onError(AdError error, String platform);
}
