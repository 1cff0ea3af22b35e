package com.calbetor.sdk.core.mix.sdk.platform.tt;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.dynamic.JMTTAdManagerHolder;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.AdPlatformBase;
import com.calbetor.sdk.core.mix.sdk.adapters.PlatformAdListener;

/**
 * 穿山甲激励视频
 */
public final class TtRewardAd extends AdPlatformBase {
    private final Context context;
    private final String codeId;
    private final PlatformAdListener listener;
    private TTRewardVideoAd ad;
    private boolean cached;

    public TtRewardAd(Context context, String codeId, JmAdSlot slot, PlatformAdListener listener, AdEventRecord record) {
        this.context = context;
        this.codeId = codeId;
        this.listener = listener;
        startRecord(record, "TT");
    }

    public void loadAd() {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
        JMTTAdManagerHolder.get().createAdNative(context).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                loadFailed();
                listener.onError(new AdError(code, message), "TT");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                loadSucceeded();
                ad = rewardVideoAd;
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        listener.onDisplay("TT");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        listener.onClick("TT");
                    }

                    @Override
                    public void onAdClose() {
                        listener.onClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        listener.onVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                        listener.onError(ErrorUtils.getErrorInfo(16384), "TT");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        if (rewardVerify) {
                            listener.onReward("TT");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                listener.onLoad("TT");
            }

            @Override
            public void onRewardVideoCached() {
                cached = true;
                listener.onCached("TT");
            }
        });
    }

    public boolean haveCache() {
        return cached;
    }

    public void show(Activity activity) {
        cached = false;
        ad.showRewardVideoAd(activity);
    }
}
