/*
 * Receives the ad server's reply for a splash request and hands it to the SplashAdController it
 * was built with. Both callbacks do nothing once the controller's timeoutFired is set. Otherwise
 * they clear the controller's handler queue and stamp the response time. onResponse then starts
 * loadPlatform with the response, while onError sends a JM failure event and passes the error
 * directly to the app listener.
 */
package com.calbetor.sdk.core.mix.sdk;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.core.mix.net.report.AdReporter;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.net.response.AdResponseListener;

public final class SplashLoadCallback implements AdResponseListener {

    final SplashAdController controller;

    public SplashLoadCallback(SplashAdController interController) {
        this.controller = interController;
    }

    @Override
    public final void onResponse(AdResponse adResponse) {
        if (controller.timeoutFired.get()) return;

        if (controller.handler != null) {
            // A null token removes every pending callback and message, so nothing queued on this
            // handler runs afterwards.
            controller.handler.removeCallbacksAndMessages(null);
        }
        controller.adResponse = adResponse;
        controller.report.responseTime = System.currentTimeMillis();
        controller.loadPlatform(controller.adResponse);
    }

    @Override
    public final void onError(AdError error) {
        if (controller.timeoutFired.get()) return;

        if (controller.handler != null) {
            controller.handler.removeCallbacksAndMessages(null);
        }
        controller.report.responseTime = System.currentTimeMillis();
        AdReporter.reportEvent(controller.adSlot.slotId, 2, "JM");
        if (controller.splashListener != null) {
            controller.splashListener.onAdError(error);
        }
    }
}
