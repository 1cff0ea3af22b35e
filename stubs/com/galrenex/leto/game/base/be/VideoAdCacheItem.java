// Stand-in for the Leto host's cache item of a rewarded video: the preload of the video adapter made from the
// configured source, under AdCacheItem's timeout; the adapter's answer to the load is handed in by loaded(...).
package com.galrenex.leto.game.base.be;

import android.content.Context;

public class VideoAdCacheItem extends AdCacheItem {
    private final BaseAd ad;

    public VideoAdCacheItem(Context ctx, BaseAd ad) {
        super(ctx, ad.mAdCfg);
        this.ad = ad;
    }

    public void load() {
        setStartTimeAsNow();
        startTimeoutChecking();
        ad.load();
    }

    /** The adapter loaded its video, or failed. */
    public void loaded(boolean success) {
        if (success) {
            notifyPreloadSuccess();
        } else {
            notifyPreloadFail();
        }
    }
}
