/*
 * Builds a GDT unified banner, places it in the container returned by attachView, and passes its
 * SDK events to a BannerAdCallback tagged "GDT". The constructor does all the work in a fixed
 * order: it starts the event record, creates the banner with its listener, sets the refresh cycle,
 * starts loading, and then swaps the banner into the container. Load outcomes reach the base class
 * through loadSucceeded or loadFailed before the callback is told. A throwable at any setup step
 * is reported as error 25348 and is not rethrown.
 */
package com.calbetor.sdk.core.mix.sdk.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.calbetor.sdk.common.ads.JMView;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.AdPlatformBase;
import com.calbetor.sdk.core.mix.sdk.adapters.BannerAdCallback;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public final class GdtBannerAd extends AdPlatformBase {
    public UnifiedBannerView banner;
    private JMView container;

    public GdtBannerAd(Activity activity, String posId, ViewGroup viewGroup, JmAdSlot jmAdSlot, final BannerAdCallback bannerCallback, AdEventRecord adEventRecord) {
        try {
            startRecord(adEventRecord, "GDT");
            this.container = attachView(activity, viewGroup);
            this.banner = new UnifiedBannerView(activity, posId, new UnifiedBannerADListener() {
                @Override
                public final void onADClicked() {
                    // Clicks and exposures go through the base-class recorders first and then
                    // reach the callback. Closes go only to the callback.
                    GdtBannerAd.this.recordTouch();
                    bannerCallback.onClick("GDT");
                }

                @Override
                public final void onADExposure() {
                    GdtBannerAd.this.recordLocation();
                    bannerCallback.onDisplay("GDT");
                }

                @Override
                public final void onADClosed() {
                    bannerCallback.onClose();
                }

                @Override
                public final void onADLeftApplication() {
                    
                }

                @Override
                public final void onADOpenOverlay() {

                }

                @Override
                public final void onADCloseOverlay() {

                }

                @Override
                public final void onADReceive() {
                    // The base class is told about the load result before the callback, so its
                    // state is already updated when onRequestSuccess runs.
                    GdtBannerAd.this.loadSucceeded();
                    bannerCallback.onRequestSuccess("GDT");
                }

                @Override
                public final void onNoAD(AdError adError) {
                    GdtBannerAd.this.loadFailed();
                    bannerCallback.onError(new com.calbetor.sdk.common.ads.AdError(adError.getErrorCode(), adError.getErrorMsg()), "GDT");
                }
            });
            // The refresh interval is taken directly from the slot's bannerCycleTime, and its
            // range is not checked here.
            this.banner.setRefresh(jmAdSlot.bannerCycleTime);
            this.banner.loadAD();
            // Clearing the container first makes the banner its only child, even if the container
            // already held views.
            this.container.removeAllViews();
            this.container.addView(this.banner);
        } catch (Throwable th) {
            // If any step above throws, for example setRefresh with a null jmAdSlot, the remaining
            // steps are skipped and the banner may be created without ever being attached.
            bannerCallback.onError(ErrorUtils.getErrorInfo(25348), "GDT");
            th.printStackTrace();
        }
    }
}
