package com.calbetor.sdk.core.inner.base.core.nativevideo;

public interface VideoViewListener {

    void onVideoPlay();

    void onVideoClick(float downX, float downY, float upX, float upY);

    void onVideoProgress(int percent, long currentPosition, long duration);

    void onVideoPause();

    void onVideoSkip();

    void onVideoComplete();

    void onVideoError();
}
