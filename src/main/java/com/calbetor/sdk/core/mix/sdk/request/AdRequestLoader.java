/*
 * Requests an ad for a slot by building an AdRequestTask with an anonymous callback and starting
 * it with process. On success the callback rewrites the response's platforms map according to its
 * action code, then passes the response to the listener. Errors are forwarded unchanged.
 */
package com.calbetor.sdk.core.mix.sdk.request;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.core.mix.net.request.AdRequestTask;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.net.response.AdResponseListener;

public final class AdRequestLoader {
    public static void load(JmAdSlot jmAdSlot, final AdResponseListener adResponseListener) {
        AdRequestTask adRequestTask = new AdRequestTask(jmAdSlot, new LoadCallback() {
            @Override
            public final void onSuccess(AdResponse adResponse) {
                // action 0 replaces the collected sources, action 1 adds to them
                switch (adResponse.action) {
                    case 0:
                        // Because the map is cleared first, action 0 leaves at most the "JM"
                        // entry.
                        adResponse.platforms.clear();
                        if (adResponse.jmAd != null) {
                            // A "JM" source is recorded only when jmAd is non-null, and putting
                            // the same key again overwrites it.
                            adResponse.platforms.put("JM", adResponse.jmSource);
                            break;
                        }
                        break;
                    case 1:
                        if (adResponse.jmAd != null) {
                            adResponse.platforms.put("JM", adResponse.jmSource);
                            break;
                        }
                        break;
                    // Any other action leaves platforms as received.
                    default:
                }
                adResponseListener.onResponse(adResponse);
            }

            @Override
            public final void onError(AdError adError){
                adResponseListener.onError(adError);
            }
        });

        // load returns nothing, so results reach the caller only through the listener.
        adRequestTask.process();
    }

    /**
     * AdRequestTask reports its outcome through this interface.
     */
    public interface LoadCallback {
        void onSuccess(AdResponse adResponse);
        void onError(AdError adError);
    }
}
