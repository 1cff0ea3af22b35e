/*
 * Loads a GDT unified interstitial in full-screen video mode and passes both its ad events and its
 * video playback events to an InsertVideoCallback. Two listeners work together. The ad listener is
 * given to the SDK at construction. The mediaListener field is attached only once onADReceive
 * fires. The media listener reaches the callback through the listener field, so that field is set
 * before anything else in the constructor. Of the media events, only start and completion are
 * forwarded; the rest are only logged. The class has no show method, so presenting the ad goes
 * through the public interstitial field.
 */
package com.calbetor.sdk.core.mix.sdk.gdt;

import android.app.Activity;

import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.AdPlatformBase;
import com.calbetor.sdk.core.mix.sdk.adapters.InsertVideoCallback;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

public final class GdtInterstitialVideoAd extends AdPlatformBase {
    public UnifiedInterstitialAD interstitial;
    /**
     * This field is shared with mediaListener, which reads it on video start and completion. It is
     * assigned at the top of the constructor, before the media listener can be attached.
     */
    InsertVideoCallback listener;
    /**
     * This listener is created with the object but attached to the SDK only in onADReceive, so
     * video events before that point are not seen.
     */
    UnifiedInterstitialMediaListener mediaListener = new UnifiedInterstitialMediaListener() {
        public final void onVideoInit() {
            LogUtil.i(" GdtInsertAd  onVideoInit");
        }

        public final void onVideoLoading() {
            LogUtil.i(" GdtInsertAd  onVideoLoading");
        }

        public final void onVideoReady(long j) {
            LogUtil.i(" GdtInsertAd  onVideoReady");
        }

        public final void onVideoStart() {
            GdtInterstitialVideoAd.this.listener.onVideoStart();
        }

        public final void onVideoPause() {
            LogUtil.i(" GdtInsertAd  onVideoPause");
        }

        public final void onVideoComplete() {
            LogUtil.i(" GdtInsertAd  onVideoComplete");
            GdtInterstitialVideoAd.this.listener.onVideoComplete();
        }

        // Video errors are only logged, and the callback receives no error for them.
        public final void onVideoError(AdError adError) {
            LogUtil.i(" GdtInsertAd  onVideoError");
        }

        public final void onVideoPageOpen() {
            LogUtil.i(" GdtInsertAd  onVideoPageOpen");
        }

        public final void onVideoPageClose() {
            LogUtil.i(" GdtInsertAd  onVideoPageClose");
        }
    };

    public GdtInterstitialVideoAd(Activity activity, String posId, final InsertVideoCallback insertVideoCallback, AdEventRecord adEventRecord) {
        try {
            this.listener = insertVideoCallback;
            startRecord(adEventRecord, "GDT");
            this.interstitial = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
                public final void onADOpened() {
                    LogUtil.i(" GdtInsertAd  onADOpened");
                }

                public final void onADClicked() {
                    LogUtil.i(" GdtInsertAd  onADClicked");
                    insertVideoCallback.onAdClick("GDT");
                }

                public final void onADClosed() {
                    LogUtil.i(" GdtInsertAd  onADClosed");
                    insertVideoCallback.onAdClose();
                }

                public final void onADExposure() {
                    LogUtil.i(" GdtInsertAd  onADExposure");
                    insertVideoCallback.onAdShow("GDT");
                }

                public final void onADLeftApplication() {
                }

                public final void onADReceive() {
                    LogUtil.i(" GdtInsertAd  onADReceive");
                    GdtInterstitialVideoAd.this.loadSucceeded();
                    // Attaching the media listener here ties it to an ad that actually loaded. It
                    // relies on interstitial already being assigned, which is true because the
                    // load is started only after the assignment.
                    GdtInterstitialVideoAd.this.interstitial.setMediaListener(GdtInterstitialVideoAd.this.mediaListener);
                    insertVideoCallback.onAdReceive();
                }

                // Video caching is reported separately from ad receipt, and it carries the "GDT"
                // tag while onAdReceive carries none.
                public final void onVideoCached() {
                    LogUtil.i(" GdtInsertAd  onVideoCached");
                    insertVideoCallback.onVideoCached("GDT");
                }

                public final void onNoAD(AdError adError) {
                    LogUtil.i(" GdtInsertAd  onNoAD");
                    GdtInterstitialVideoAd.this.loadFailed();
                    insertVideoCallback.onAdError(new com.calbetor.sdk.common.ads.AdError(adError.getErrorCode(), adError.getErrorMsg()), "GDT");
                }
            });
            // loadFullScreenAD is used rather than loadAD, so this requests the full-screen
            // variant. Results arrive through onADReceive, onVideoCached or onNoAD.
            this.interstitial.loadFullScreenAD();
        } catch (Throwable th) {
            LogUtil.i(" GdtInsertAd  Exception");
            // Any throwable during setup, including one thrown by the SDK constructor, becomes
            // error 25348 for the callback.
            insertVideoCallback.onAdError(ErrorUtils.getErrorInfo(25348), "GDT");
            th.printStackTrace();
        }
    }
}
