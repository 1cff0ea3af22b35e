/*
 * Wraps a GDT reward video ad whose loading is separate from construction. The constructor only
 * creates the SDK object with its listener. loadAd starts a request, haveCache tells whether a
 * loaded ad is waiting, and show presents it. The loaded flag is the shared state between SDK
 * callbacks and these methods. Every SDK event except exposure is forwarded to the
 * PlatformAdListener, including reward, completion and cache events.
 */
package com.calbetor.sdk.core.mix.sdk.gdt;

import android.app.Activity;
import android.content.Context;

import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.AdPlatformBase;
import com.calbetor.sdk.core.mix.sdk.adapters.PlatformAdListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public final class GdtRewardVideoAd extends AdPlatformBase {
    /**
     * Written by the SDK listener and read by haveCache. It is true only from onADLoad until the
     * next show, click or close.
     */
    public boolean loaded;
    public RewardVideoAD rewardVideoAD;

    public GdtRewardVideoAd(Context context, String posId, final PlatformAdListener listener, AdEventRecord adEventRecord) {
        try {
            startRecord(adEventRecord, "GDT");
            this.rewardVideoAD = new RewardVideoAD(context, posId, new RewardVideoADListener() {
                public final void onADExpose() {
                }

                public final void onReward() {
                    listener.onReward("GDT");
                }

                public final void onADClick() {
                    // A click also clears the flag, so haveCache reports false after any
                    // interaction with the shown ad.
                    GdtRewardVideoAd.this.loaded = false;
                    listener.onClick("GDT");
                }

                public final void onVideoComplete() {
                    listener.onVideoComplete();
                }

                public final void onADClose() {
                    GdtRewardVideoAd.this.loaded = false;
                    listener.onClose();
                }

                public final void onADShow() {
                    GdtRewardVideoAd.this.loaded = false;
                    listener.onDisplay("GDT");
                }

                public final void onADLoad() {
                    // The flag is set before loadSucceeded and onLoad, so a listener that calls
                    // haveCache inside onLoad already sees true.
                    GdtRewardVideoAd.this.loaded = true;
                    GdtRewardVideoAd.this.loadSucceeded();
                    listener.onLoad("GDT");
                }

                // An error does not reset loaded, so a failed reload after an earlier successful
                // load leaves haveCache true.
                public final void onError(AdError adError) {
                    GdtRewardVideoAd.this.loadFailed();
                    LogUtil.d("gdt  onError:" + adError.getErrorMsg());
                    listener.onError(new com.calbetor.sdk.common.ads.AdError(adError.getErrorCode(), adError.getErrorMsg()), "GDT");
                }

                public final void onVideoCached() {
                    listener.onCached("GDT");
                }
            });
        } catch (Throwable th) {
            listener.onError(ErrorUtils.getErrorInfo(25348), "GDT");
            th.printStackTrace();
        }
    }

    /**
     * The null check covers a constructor that threw before the SDK object existed. In that case
     * the call does nothing.
     */
    public final void loadAd() {
        if (this.rewardVideoAD != null) {
            this.rewardVideoAD.loadAD();
        }
    }

    public final boolean haveCache() {
        // Both conditions must hold. For example, an object whose constructor failed returns false
        // even if loaded were set.
        return this.rewardVideoAD != null && this.loaded;
    }

    /**
     * Unlike loadAd and haveCache, this method does not check rewardVideoAD for null or the loaded
     * flag. It expects a successfully constructed object that has loaded.
     */
    public final void show(Activity activity) {
        this.rewardVideoAD.showAD(activity);
    }
}
