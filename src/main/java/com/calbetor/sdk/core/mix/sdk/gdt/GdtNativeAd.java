/*
 * Requests GDT native express ads and places the first returned view into a JMView container from
 * createView. It reports load, render, display, click and close events to a NativeAdListener. The
 * ad size comes from the slot when both of its dimensions exceed 1; otherwise the SDK's
 * full-width, auto-height sizing is used. The same container object is handed to the listener for
 * request success, render success and render failure, so the caller deals with one view whatever
 * the outcome. Only the first view in the loaded list is used, even when jmAdSlot.nativeCount
 * allows more.
 */
package com.calbetor.sdk.core.mix.sdk.gdt;

import android.app.Activity;
import android.widget.FrameLayout;

import com.calbetor.sdk.common.ads.JMView;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.AdPlatformBase;
import com.calbetor.sdk.core.mix.sdk.adapters.NativeAdListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public final class GdtNativeAd extends AdPlatformBase {
    /**
     * Holds the first view delivered to onADLoaded. It stays null until a non-empty list arrives.
     */
    public NativeExpressADView adView;
    JMView container;
    private NativeExpressAD nativeAd;

    public GdtNativeAd(Activity activity, JmAdSlot jmAdSlot, String posId, final NativeAdListener nativeListener, AdEventRecord adEventRecord) {
        try {
            startRecord(adEventRecord, "GDT");
            this.container = createView(activity);
            int height = ADSize.AUTO_HEIGHT;
            int width = ADSize.FULL_WIDTH;
            // Both dimensions must be above 1 to override the defaults. For example, width 640
            // with height 0 keeps FULL_WIDTH and AUTO_HEIGHT, while 640 by 360 uses exactly those
            // values.
            if (jmAdSlot.width > 1 && jmAdSlot.height > 1) {
                height = jmAdSlot.height;
                width = jmAdSlot.width;
            }
            this.nativeAd = new NativeExpressAD(activity, new ADSize(width, height), posId, new NativeExpressAD.NativeExpressADListener() {
                public final void onNoAD(AdError adError) {
                    LogUtil.d("gdt GdtNativeAd onNoAD " + adError.getErrorMsg());
                    GdtNativeAd.this.loadFailed();
                    nativeListener.onAdError(new com.calbetor.sdk.common.ads.AdError(adError.getErrorCode(), adError.getErrorMsg()), "GDT");
                }

                // Render outcomes pass the shared container rather than the SDK view they receive
                // as an argument.
                public final void onRenderFail(NativeExpressADView nativeExpressADView) {
                    LogUtil.d("gdt GdtNativeAd onRenderFail");
                    nativeListener.onRenderFailed(GdtNativeAd.this.container);
                }

                public final void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    LogUtil.d("gdt GdtNativeAd onRenderSuccess");
                    nativeListener.onRenderSuccess(GdtNativeAd.this.container, "GDT");
                }

                public final void onADLoaded(List<NativeExpressADView> list) {
                    LogUtil.d("gdt GdtNativeAd onADLoaded");
                    // A null or empty list is only logged. Neither loadSucceeded, loadFailed nor
                    // any listener method runs for it.
                    if (list != null && list.size() > 0) {
                        GdtNativeAd.this.loadSucceeded();
                        try {
                            // Only index 0 is kept. Any further views the SDK returned are
                            // dropped.
                            GdtNativeAd.this.adView = list.get(0);

                            // -1 is MATCH_PARENT and gravity 17 is Gravity.CENTER, so the ad view
                            // fills the container and is centered in it.
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                            layoutParams.gravity = 17;
                            // Clearing the container first leaves the new ad view as its only
                            // child.
                            GdtNativeAd.this.container.removeAllViews();
                            GdtNativeAd.this.container.addView(GdtNativeAd.this.adView, layoutParams);
                            nativeListener.onRequestSuccess(GdtNativeAd.this.container, "GDT");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                public final void onADExposure(NativeExpressADView nativeExpressADView) {
                    LogUtil.d("gdt GdtNativeAd onADExposure");
                    GdtNativeAd.this.recordLocation();
                    nativeListener.onDisplayAd("GDT");
                }

                public final void onADClicked(NativeExpressADView nativeExpressADView) {
                    LogUtil.d("gdt GdtNativeAd onADClicked");
                    GdtNativeAd.this.recordTouch();
                    nativeListener.onClickAd("GDT");
                }

                public final void onADClosed(NativeExpressADView nativeExpressADView) {
                    LogUtil.d("gdt GdtNativeAd onADClosed");
                    nativeListener.onCloseAd();
                }

                public final void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                public final void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                }

                public final void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }
            });
            // nativeCount sets how many ads the SDK may return. Only the first is used above.
            this.nativeAd.loadAD(jmAdSlot.nativeCount);
        } catch (Throwable th) {
            nativeListener.onAdError(ErrorUtils.getErrorInfo(25348), "GDT");
            th.printStackTrace();
        }
    }
}
