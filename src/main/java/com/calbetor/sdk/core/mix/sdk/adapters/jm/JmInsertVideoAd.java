package com.calbetor.sdk.core.mix.sdk.adapters.jm;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.AdPlatformBase;
import com.calbetor.sdk.core.mix.sdk.adapters.InsertVideoCallback;
import com.calbetor.sdk.core.mix.sdk.platform.jm.JmVideoAd;

/**
 * JM 全屏视频
 */
public final class JmInsertVideoAd extends AdPlatformBase implements JmVideoAd.Events {
    private final InsertVideoCallback callback;
    public boolean isLoaded;
    public JmVideoAd videoAd;

    public JmInsertVideoAd(JmAdSlot slot, InsertVideoCallback callback, AdEventRecord record) {
        this.callback = callback;
        startRecord(record, "JM");
        videoAd = new JmVideoAd(slot, this);
    }

    @Override
    public void onReady() {
        loadSucceeded();
        isLoaded = true;
        callback.onAdReceive();
        callback.onVideoCached("JM");
    }

    @Override
    public void onShow() {
        callback.onAdShow("JM");
        callback.onVideoStart();
    }

    @Override
    public void onClick() {
        callback.onAdClick("JM");
    }

    @Override
    public void onComplete() {
        callback.onVideoComplete();
    }

    @Override
    public void onClose() {
        callback.onAdClose();
    }

    @Override
    public void onError(AdError error) {
        loadFailed();
        callback.onAdError(error, "JM");
    }
}
