package com.calbetor.sdk.core.mix.sdk.gdt;

import android.content.Context;

import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.mix.net.event.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.AdPlatformBase;
import com.calbetor.sdk.core.mix.sdk.adapters.PlatformAdListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public final class GdtRewardVideoAd extends AdPlatformBase {
    public boolean rewarded;
    public RewardVideoAD rewardVideoAD;

    public GdtRewardVideoAd(Context context, String str, final PlatformAdListener listener, AdEventRecord adEventRecord) {
        try {
            startRecord(adEventRecord, "GDT");
            this.rewardVideoAD = new RewardVideoAD(context, str, new RewardVideoADListener() {
                public final void onADExpose() {
                }

                public final void onReward() {
                    listener.onReward("GDT");
                }

                public final void onADClick() {
                    GdtRewardVideoAd.this.rewarded = false;
                    listener.onAdClicked("GDT");
                }

                public final void onVideoComplete() {
                    listener.onVideoComplete();
                }

                public final void onADClose() {
                    GdtRewardVideoAd.this.rewarded = false;
                    listener.onAdClosed();
                }

                public final void onADShow() {
                    GdtRewardVideoAd.this.rewarded = false;
                    listener.onAdExposure("GDT");
                }

                public final void onADLoad() {
                    GdtRewardVideoAd.this.rewarded = true;
                    GdtRewardVideoAd.this.markShown();
                    listener.onRewardVideoLoaded("GDT");
                }

                public final void onError(AdError adError) {
                    GdtRewardVideoAd.this.loadFailed();
                    LogUtil.d("gdt  onError:" + adError.getErrorMsg());
                    listener.onAdFailed(new com.calbetor.sdk.common.ads.AdError(adError.getErrorCode(), adError.getErrorMsg()), "GDT");
                }

                public final void onVideoCached() {
                    listener.onRewardVideoCached("GDT");
                }
            });
        } catch (Throwable th) {
            listener.onAdFailed(ErrorUtils.getErrorInfo(25348), "GDT");
            th.printStackTrace();
        }
    }
}
