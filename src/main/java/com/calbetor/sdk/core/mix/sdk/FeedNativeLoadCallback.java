/*
 * Handles the server reply for a feed request on behalf of a FeedNativeAdLoader. On success it
 * stores the response on the loader, copies its dataJson onto the slot, stamps and reports the
 * loader's record, then starts the feed load through AdRecycler with a FeedAdCallbacks bound to
 * the same loader. On failure it reports event 2, sets the record status to -1, reports it and
 * forwards the error.
 */
package com.calbetor.sdk.core.mix.sdk;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.core.inner.AdRecycler;
import com.calbetor.sdk.core.mix.net.report.AdReporter;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.net.response.AdResponseListener;

public final class FeedNativeLoadCallback implements AdResponseListener {
    final FeedNativeAdLoader loader;

    public FeedNativeLoadCallback(FeedNativeAdLoader nativeAdLoader) {
        this.loader = nativeAdLoader;
    }

    @Override
    public final void onResponse(AdResponse adResponse) {
        this.loader.adResponse = adResponse;
        loader.adSlot.dataJson = this.loader.adResponse.dataJson;
        loader.adRecord.responseTime = System.currentTimeMillis();
        AdReporter.reportRecord(loader.adRecord);
        AdRecycler.getInstance();
        AdRecycler.getAds(Utils.getContext()).loadFeedAd(loader.adSlot, new FeedAdCallbacks(loader));
    }

    @Override
    public final void onError(AdError errorInfo) {
        AdReporter.reportEvent(loader.adSlot.slotId, 2, "JM");
        loader.adRecord.status = -1;
        AdReporter.reportRecord(loader.adRecord);
        if (loader.feedListener != null) {
            loader.feedListener.onAdError(errorInfo);
        }
    }
}
