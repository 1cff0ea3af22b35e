/*
 * Receives the ad server's reply for an InsertVideoAdImpl load. A response is stored on the owner,
 * timed, and handed to loadResponse for platform selection. A failure resets the owner's state,
 * reports a failure event under JM, and forwards the error to the host listener.
 */
package com.calbetor.sdk.core.mix.sdk;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.core.mix.net.report.AdReporter;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.net.response.AdResponseListener;

public final class  InsertVideoLoadCallback implements AdResponseListener {
    final InsertVideoAdImpl owner;

    public InsertVideoLoadCallback( InsertVideoAdImpl ownerz ) {
        this.owner = ownerz;
    }

    @Override
    public final void onResponse( AdResponse response ) {
        this.owner.response = response;
        this.owner.adRecord.responseTime = System.currentTimeMillis();
        owner.loadResponse(owner.response);
    }

    @Override
    public final void onError( AdError error ) {
        this.owner.loadState.set(0);
        this.owner.adRecord.responseTime = System.currentTimeMillis();
        AdReporter.reportEvent(this.owner.adSlot.slotId, 2, "JM");
        if (this.owner.listener != null) {
            this.owner.listener.onAdError(error);
        }
    }
}
