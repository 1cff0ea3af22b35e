/*
 * Loads a GDT splash ad alongside a container from attachView and translates its events for a
 * SplashAdListener. Creating the SplashAD with its listener is the only setup step after the
 * container is prepared. Presentation and clicks are recorded through the base class before the
 * listener is told. Load outcomes go through loadSucceeded or loadFailed first. Ticks and exposure
 * events are only logged.
 */
package com.calbetor.sdk.core.mix.sdk.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.calbetor.sdk.common.ads.JMView;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.AdPlatformBase;
import com.calbetor.sdk.core.mix.sdk.adapters.SplashAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public final class GdtSplashAd extends AdPlatformBase {
    public JMView container;
    public SplashAD splashAD;

    public GdtSplashAd(Activity activity, String posId, ViewGroup viewGroup, final SplashAdListener splashListener, AdEventRecord adEventRecord) {
        try {
            startRecord(adEventRecord, "GDT");
            this.container = attachView(activity, viewGroup);
            this.splashAD = new SplashAD(activity, posId, new SplashADListener() {
                public final void onADDismissed() {
                    LogUtil.d("gdt splash onADDismissed");
                    splashListener.onClosed();
                }

                // Presentation, not onADExposure, is what triggers recordLocation and onShown.
                public final void onADPresent() {
                    LogUtil.d("gdt splash onADPresent");
                    GdtSplashAd.this.recordLocation();
                    splashListener.onShown("GDT");
                }

                public final void onADClicked() {
                    LogUtil.d("gdt splash onADClicked");
                    GdtSplashAd.this.recordTouch();
                    splashListener.onClicked("GDT");
                }

                public final void onADTick(long j) {
                    LogUtil.d("gdt splash onADTick");
                }

                public final void onADExposure() {
                    LogUtil.d("gdt splash onADExposure");
                }

                // loadFailed runs for every no-ad result, before the error code is examined.
                public final void onNoAD(AdError adError) {
                    GdtSplashAd.this.loadFailed();
                    // SDK error 4011 is reported as error 25345 instead of the SDK code, and the
                    // method returns before the warning log. Every other code is logged and passed
                    // through with its message.
                    if (adError.getErrorCode() == 4011) {
                        splashListener.onFailed(ErrorUtils.getErrorInfo(25345), "GDT");
                        return;
                    }
                    LogUtil.w("gdt:splash errorCode:" + adError.getErrorCode() + " ;errorMsg:" + adError.getErrorMsg());
                    splashListener.onFailed(new com.calbetor.sdk.common.ads.AdError(adError.getErrorCode(), adError.getErrorMsg()), "GDT");

                }

                public final void onADLoaded(long j) {
                    LogUtil.d("gdt splash onADLoaded");
                    GdtSplashAd.this.loadSucceeded();
                    splashListener.onLoaded("GDT");
                }
            }, 0);
        } catch (Throwable th) {
            // A throwable during attachView or SplashAD creation is reported as error 25348 and is
            // not rethrown.
            splashListener.onFailed(ErrorUtils.getErrorInfo(25348), "GDT");
            th.printStackTrace();
        }
    }
}
