package com.calbetor.sdk.core.inner.base.core.nativevideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.calbetor.sdk.common.ads.biz.AdEntity;
import com.calbetor.sdk.core.inner.base.core.image.ImageLoader;

/**
 * 广告视频播放：静音起播、显示到窗口即自动播放、播完重播，播放前显示广告图片作封面和播放按钮；
 * 播放、点击、暂停、完成、出错回调 VideoViewListener
 */
public class JMVideoView extends FrameLayout {
    // 0: 未播放, 1: 播放中, 2: 播放完成
    public int state;
    private final VideoView video;
    private final ImageView cover;
    private final ImageView playButton;
    private VideoViewListener listener;
    private boolean muteStart;
    private boolean canRePlay;
    private boolean autoPlay;
    private boolean nativeType;
    private boolean showPlayButton;
    private float downX;
    private float downY;

    public JMVideoView(Context context) {
        super(context);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setVisibility(GONE);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setContentDescription("play");
        playButton.setVisibility(GONE);
        playButton.setOnClickListener(v -> play());
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        video.setOnPreparedListener(mp -> {
            if (muteStart) mp.setVolume(0, 0);
        });
        video.setOnCompletionListener(mp -> {
            state = 2;
            if (listener != null) listener.onVideoComplete();
            if (canRePlay) {
                play();
            } else {
                updateOverlay();
            }
        });
        video.setOnErrorListener((mp, what, extra) -> {
            state = 0;
            updateOverlay();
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

    // 广告的第一张图片作封面
    public void setAdEntity(AdEntity adEntity) {
        if (adEntity.getPic() == null || adEntity.getPic().isEmpty()) {
            return;
        }
        ImageLoader.with(getContext()).load(adEntity.getPic().get(0), new ImageLoader.ImageLoadListener() {
            @Override
            public void onImageLoaded(Bitmap bitmap, byte[] data, String imageUrl, String posId) {
                if (bitmap != null) {
                    cover.setImageBitmap(bitmap);
                    updateOverlay();
                }
            }
        });
    }

    // 原生模板中的视频：离开窗口（滑出列表）时暂停，回到窗口时按自动播放继续
    public void setNativeVideoType(boolean isNative) {
        this.nativeType = isNative;
    }

    public void setIsShowPlayButton(boolean show) {
        this.showPlayButton = show;
        updateOverlay();
    }

    public void startVideoAfterPreloading() {
        if (autoPlay && state != 1) play();
    }

    private void play() {
        video.start();
        state = 1;
        updateOverlay();
        if (listener != null) listener.onVideoPlay();
    }

    private void updateOverlay() {
        cover.setVisibility(state != 1 && cover.getDrawable() != null ? VISIBLE : GONE);
        playButton.setVisibility(state != 1 && showPlayButton ? VISIBLE : GONE);
    }

    public void reset() {
        video.stopPlayback();
        state = 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startVideoAfterPreloading();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (nativeType && state == 1) {
            video.pause();
            state = 0;
            updateOverlay();
            if (listener != null) listener.onVideoPause();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && listener != null && playButton.getVisibility() != VISIBLE) {
            listener.onVideoClick(downX, downY, event.getX(), event.getY());
        }
        return super.onInterceptTouchEvent(event);
    }

    // 子视图都不接按下时，抬起不经过 onInterceptTouchEvent：自己接下这次触摸
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        onInterceptTouchEvent(event);
        return super.onTouchEvent(event) || playButton.getVisibility() != VISIBLE;
    }
}
