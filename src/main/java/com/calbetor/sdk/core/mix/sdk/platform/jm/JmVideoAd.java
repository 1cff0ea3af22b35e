package com.calbetor.sdk.core.mix.sdk.platform.jm;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.biz.AdEntity;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.inner.AdRecycler;
import com.calbetor.sdk.core.inner.base.core.nativevideo.JMVideoView;
import com.calbetor.sdk.core.inner.base.core.nativevideo.NativeVideoSource;
import com.calbetor.sdk.core.inner.base.core.nativevideo.VideoViewListener;
import com.calbetor.sdk.core.inner.sdk.ads.AdCallbacks;
import com.calbetor.sdk.core.inner.sdk.ads.video.VideoAdLoadTask;
import com.calbetor.sdk.core.inner.sdk.ads.video.AdDownloadManager;
import com.calbetor.sdk.core.inner.sdk.click.ClickTracker;
import com.calbetor.sdk.core.inner.sdk.report.event.EventReporter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * JM 视频广告（激励视频、全屏视频共用）：AdDownloadManager 缓存 dataJson 的视频，showAd 全屏播放
 */
public final class JmVideoAd implements AdCallbacks.VideoAdListener, VideoViewListener {
    private final JmAdSlot slot;
    private final Events events;
    private AdEntity entity;

    public JmVideoAd(JmAdSlot slot, Events events) {
        this.slot = slot;
        this.events = events;
        if (slot.dataJson == null) {
            events.onError(ErrorUtils.getErrorInfo(25600));
            return;
        }
        AdDownloadManager manager = AdDownloadManager.getInstance();
        manager.adSlot = slot;
        manager.currentKey = slot.slotId;
        manager.listener = this;
        new VideoAdLoadTask(manager, slot).run();
    }

    @Override
    public void onAdReady() {
        entity = slot.getAdEntity().getAdEntityList().get(0);
        events.onReady();
    }

    @Override
    public void onAdLoading() {
    }

    @Override
    public void onAdError(AdError error) {
        events.onError(error);
    }

    public void showAd(Activity activity) {
        final JMVideoView videoView = new JMVideoView(activity);
        LinkedHashMap<String, String> urls = new LinkedHashMap<>();
        urls.put("video", AdRecycler.getProxy().getProxyUrl(entity.getVideo()));
        videoView.setUp(new NativeVideoSource(urls, "video"), 0);
        videoView.setAdEntity(entity);
        videoView.setVideoViewListener(this);
        videoView.setAutoPlay(true);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(videoView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                videoView.reset();
                events.onClose();
            }
        });
        dialog.show();
        videoView.startVideoAfterPreloading();
    }

    @Override
    public void onVideoPlay() {
        List<String> urls = new ArrayList<>();
        if (entity.getCreativeview() != null) urls.addAll(entity.getCreativeview());
        if (entity.getVm() != null) urls.addAll(entity.getVm());
        EventReporter reporter = new EventReporter();
        reporter.urls = urls;
        reporter.prepare().report();
        events.onShow();
    }

    @Override
    public void onVideoClick(float downX, float downY, float upX, float upY) {
        EventReporter reporter = new EventReporter().setClickPosition(downX, downY, upX, upY);
        reporter.urls = entity.getCm();
        reporter.prepare().report();
        new ClickTracker(AdRecycler.getContext(), entity).track(downX, downY, upX, upY);
        events.onClick();
    }

    @Override
    public void onVideoProgress(int percent, long currentPosition, long duration) {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoSkip() {
    }

    @Override
    public void onVideoComplete() {
        events.onComplete();
    }

    @Override
    public void onVideoError() {
        events.onError(ErrorUtils.getErrorInfo(16384));
    }

    public interface Events {
        void onReady();

        void onShow();

        void onClick();

        void onComplete();

        void onClose();

        void onError(AdError error);
    }
}
