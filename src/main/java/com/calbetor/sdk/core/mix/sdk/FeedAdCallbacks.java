/*
 * Turns a native-ad load result into calls on the feed loader's listener. A non-null, non-empty
 * list reports event 3 for loader.adSlot under "JM" and goes to loadFeedNativeAd. An empty result
 * or a load error goes to onAdError. Only loader.feedListener is null-checked, so loader.adSlot
 * must be set first.
 */
package com.calbetor.sdk.core.mix.sdk;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.biz.IJMFeedAd;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.inner.sdk.ads.listener.NativeAdLoadListener;
import com.calbetor.sdk.core.inner.sdk.ads.nativedata.IJMFeedNativeAd;
import com.calbetor.sdk.core.mix.net.report.AdReporter;

import java.util.List;

final class FeedAdCallbacks implements NativeAdLoadListener {
    private final FeedNativeAdLoader loader;

    FeedAdCallbacks(FeedNativeAdLoader adLoader) {
        this.loader = adLoader;
    }


    @Override
    public final void onNativeAdLoaded(IJMFeedNativeAd nativeAd) {
        if (nativeAd.getJMFeedAd() != null && nativeAd.getJMFeedAd().size() > 0) {
            List<IJMFeedAd> feedAds = nativeAd.getJMFeedAd();
            AdReporter.reportEvent(loader.adSlot.slotId, 3, "JM");
            if (loader.feedListener != null) {
                loader.feedListener.loadFeedNativeAd(feedAds);
            }
        } else {
            if (loader.feedListener != null) {
                // An empty result becomes error 25344, so loadFeedNativeAd only ever receives a
                // list with at least one ad.
                loader.feedListener.onAdError(ErrorUtils.getErrorInfo(25344));
            }
        }

    }

    @Override
    public final void onAdError(AdError errorInfo) {
        if (loader.feedListener != null) {
            loader.feedListener.onAdError(errorInfo);
        }
    }


}
