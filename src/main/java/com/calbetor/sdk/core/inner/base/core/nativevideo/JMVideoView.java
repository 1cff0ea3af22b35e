package com.calbetor.sdk.core.inner.base.core.nativevideo;

import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.calbetor.sdk.common.ads.biz.AdEntity;

/**
 * 广告视频播放：静音起播、自动播放、播完重播，播放、点击、完成、出错回调 VideoViewListener
 */
public class JMVideoView extends FrameLayout {
    // 0: 未播放, 1: 播放中, 2: 播放完成
    public int state;
    private final VideoView video;
    private VideoViewListener listener;
    private boolean muteStart;
    private boolean canRePlay;
    private boolean autoPlay;
    private float downX;
    private float downY;

    public JMVideoView(Context context) {
        super(context);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        video.setOnPreparedListener(mp -> {
            if (muteStart) mp.setVolume(0, 0);
        });
        video.setOnCompletionListener(mp -> {
            state = 2;
            if (listener != null) listener.onVideoComplete();
            if (canRePlay) play();
        });
        video.setOnErrorListener((mp, what, extra) -> {
            state = 0;
            if (listener != null) listener.onVideoError();
            return true;
        });
    }

    public void setVideoViewListener(VideoViewListener listener) {
        this.listener = listener;
    }

    public void setUp(NativeVideoSource source, int mode) {
        video.setVideoURI(Uri.parse(source.getCurrentUrl()));
    }

    public void setIsMuteStart(boolean muteStart) {
        this.muteStart = muteStart;
    }

    public void setCanRePlay(boolean canRePlay) {
        this.canRePlay = canRePlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setAdEntity(AdEntity adEntity) {
    }

    public void setNativeVideoType(boolean isNative) {
    }

    public void setIsShowPlayButton(boolean show) {
    }

    public void startVideoAfterPreloading() {
        if (autoPlay && state != 1) play();
    }

    private void play() {
        video.start();
        state = 1;
        if (listener != null) listener.onVideoPlay();
    }

    public void reset() {
        video.stopPlayback();
        state = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onVideoClick(downX, downY, event.getX(), event.getY());
        }
        return super.onInterceptTouchEvent(event);
    }
}
