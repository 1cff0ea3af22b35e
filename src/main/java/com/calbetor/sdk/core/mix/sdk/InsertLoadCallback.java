/*
 * Receives the server reply for an interstitial request and hands it to its JmInsertAd. Success
 * stores the response, stamps responseTime and starts loadAd on the reply's platform map. Failure
 * also stamps responseTime, reports event 2 under "JM" and passes the error to the insert listener
 * if one is set.
 */
package com.calbetor.sdk.core.mix.sdk;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.core.mix.net.report.AdReporter;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.net.response.AdResponseListener;

public final class InsertLoadCallback implements AdResponseListener {
    final JmInsertAd insertAd;

    public InsertLoadCallback(JmInsertAd jmInsertAd) {
        this.insertAd = jmInsertAd;
    }

    @Override
    public final void onResponse(AdResponse adResponse) {
        insertAd.adResponse = adResponse;
        insertAd.adRecord.responseTime = System.currentTimeMillis();
        insertAd.loadAd(insertAd.adResponse);
    }

    @Override
    public final void onError(AdError errorInfo) {
        insertAd.adRecord.responseTime = System.currentTimeMillis();
        AdReporter.reportEvent(insertAd.adSlot.slotId, 2, "JM");
        if (insertAd.insertListener != null) {
            insertAd.insertListener.onAdError(errorInfo);
        }
    }
}
