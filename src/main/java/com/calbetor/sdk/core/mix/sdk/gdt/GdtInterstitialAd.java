/*
 * Loads a GDT unified interstitial as soon as the object is constructed and passes its click,
 * close, exposure, receive and no-ad events to an InterstitialAdListener with the "GDT" tag. The
 * activity is kept so that show can later present the ad in it. Unlike the banner and native
 * classes, clicks and exposures here are not passed to the base-class recorders; only
 * loadSucceeded and loadFailed are called. If setup throws, the listener receives error 25348 and
 * show becomes a no-op.
 */
package com.calbetor.sdk.core.mix.sdk.gdt;

import android.app.Activity;

import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.AdPlatformBase;
import com.calbetor.sdk.core.mix.sdk.adapters.InterstitialAdListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public final class GdtInterstitialAd extends AdPlatformBase {
    private Activity activity;
    public UnifiedInterstitialAD interstitial;

    public GdtInterstitialAd(Activity activity, String posId, final InterstitialAdListener interstitialListener, AdEventRecord adEventRecord) {
        try {
            // This is assigned first. If a later step throws, interstitial stays null and show
            // does nothing.
            this.activity = activity;
            startRecord(adEventRecord, "GDT");
            // onADOpened, onADLeftApplication and onVideoCached ignore their events.
            this.interstitial = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
                public final void onADOpened() {
                }

                public final void onADClicked() {
                    LogUtil.i(" GdtInsertAd  onADClicked");
                    interstitialListener.onClickAd("GDT");
                }

                public final void onADClosed() {
                    LogUtil.i(" GdtInsertAd  onADClosed");
                    interstitialListener.onCloseAd("GDT");
                }

                public final void onADExposure() {
                    interstitialListener.onDisplayAd("GDT");
                }

                public final void onADLeftApplication() {
                }

                public final void onADReceive() {
                    LogUtil.i(" GdtInsertAd  onADReceive");
                    GdtInterstitialAd.this.loadSucceeded();
                    interstitialListener.onRequestSuccess("GDT");
                }

                public final void onNoAD(AdError adError) {
                    LogUtil.i(" GdtInsertAd  onNoAD" + adError.getErrorMsg());
                    GdtInterstitialAd.this.loadFailed();
                    // The SDK's error code and message are copied into the program's own AdError,
                    // so the listener never receives the SDK type.
                    interstitialListener.onAdError(new com.calbetor.sdk.common.ads.AdError(adError.getErrorCode(), adError.getErrorMsg()), "GDT");
                }

                public final void onVideoCached() {

                }
            });
            // The outcome of this request is reported later through onADReceive or onNoAD above.
            this.interstitial.loadAD();
        } catch (Throwable th) {
            interstitialListener.onAdError(ErrorUtils.getErrorInfo(25348), "GDT");
            th.printStackTrace();
        }
    }

    /**
     * Presents the interstitial in the activity given to the constructor. It does not check
     * whether a load succeeded. It does nothing if construction failed before the SDK object was
     * created.
     */
    public final void show() {
        if (this.interstitial != null && this.activity != null) {
            this.interstitial.show(this.activity);
        }
    }
}
