package com.calbetor.sdk.core.mix.sdk.platform.jm;

import android.app.Activity;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.listener.JmDownloadListener;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.AdPlatformBase;
import com.calbetor.sdk.core.mix.sdk.adapters.PlatformAdListener;

/**
 * JM 激励视频：视频缓存好即可展示，播放完成发放奖励
 */
public final class JmRewardAd extends AdPlatformBase implements JmVideoAd.Events {
    private final JmAdSlot slot;
    private final PlatformAdListener listener;
    private JmVideoAd videoAd;
    private boolean ready;

    public JmRewardAd(JmAdSlot slot, PlatformAdListener listener, AdEventRecord record, JmDownloadListener downloadListener) {
        this.slot = slot;
        this.listener = listener;
        startRecord(record, "JM");
    }

    public void loadAd() {
        videoAd = new JmVideoAd(slot, this);
    }

    public boolean haveCache() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        videoAd.showAd(activity);
    }

    @Override
    public void onReady() {
        loadSucceeded();
        ready = true;
        listener.onLoad("JM");
        listener.onCached("JM");
    }

    @Override
    public void onShow() {
        listener.onDisplay("JM");
    }

    @Override
    public void onClick() {
        listener.onClick("JM");
    }

    @Override
    public void onComplete() {
        listener.onVideoComplete();
        listener.onReward("JM");
    }

    @Override
    public void onClose() {
        listener.onClose();
    }

    @Override
    public void onError(AdError error) {
        loadFailed();
        listener.onError(error, "JM");
    }
}
