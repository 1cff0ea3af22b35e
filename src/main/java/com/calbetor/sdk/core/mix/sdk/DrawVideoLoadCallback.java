/*
 * Passes the outcome of one DrawVideoAdImpl's ad request back to that object, recording the
 * response time on both success and failure.
 */
package com.calbetor.sdk.core.mix.sdk;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.core.mix.net.report.AdReporter;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.net.response.AdResponseListener;

public final class DrawVideoLoadCallback implements AdResponseListener {

    final DrawVideoAdImpl drawVideo;

    public DrawVideoLoadCallback(DrawVideoAdImpl drawVideoAdImpl) {
        this.drawVideo = drawVideoAdImpl;
    }

    @Override
    public final void onResponse(AdResponse adResponse) {
        // The response is stored on the impl before loadResult runs, and loadResult also receives
        // it as an argument.
        this.drawVideo.response = adResponse;
        this.drawVideo.adRecord.responseTime = System.currentTimeMillis();
        DrawVideoAdImpl.loadResult(this.drawVideo, this.drawVideo.response);
    }

    @Override
    public final void onError(AdError error) {
        this.drawVideo.adRecord.responseTime = System.currentTimeMillis();
        AdReporter.reportEvent(this.drawVideo.adSlot.slotId, 2, "JM");
        // With no listener set, the error is only reported and is not passed on.
        if (this.drawVideo.listener != null) {
            this.drawVideo.listener.onAdError(error);
        }
    }
}
