/*
 * Receives the server response for a NativeDataLoader and then loads the native data ad itself,
 * with NativeDataAdCallback taking over the result.
 */
package com.calbetor.sdk.core.mix.sdk;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.core.inner.AdRecycler;
import com.calbetor.sdk.core.mix.net.report.AdReporter;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.net.response.AdResponseListener;

public final class NativeDataLoadCallback implements AdResponseListener {
    final NativeDataLoader loader;

    public NativeDataLoadCallback(NativeDataLoader dataLoader) {
        super();
        loader = dataLoader;
    }


    @Override
    public final void onResponse(AdResponse response) {
        loader.response = response;
        // The slot must carry the response's dataJson before loadAds is called, because the same
        // slot is passed to it.
        loader.adSlot.dataJson = loader.response.dataJson;
        loader.report.responseTime = System.currentTimeMillis();
        AdReporter.reportRecord(loader.report);
        AdRecycler.getInstance();
        AdRecycler.getAds(Utils.getContext()).loadAds(loader.adSlot, new NativeDataAdCallback(loader));
    }

    @Override
    public final void onError(AdError error) {
        AdReporter.reportEvent(loader.adSlot.slotId, 2, "JM");
        // A failed request closes the record with status -1 and reports event 2 under JM before
        // the listener is told.
        loader.report.status = -1;
        AdReporter.reportRecord(loader.report);
        if (loader.listener != null) {
            loader.listener.onAdError(error);
        }
    }
}
