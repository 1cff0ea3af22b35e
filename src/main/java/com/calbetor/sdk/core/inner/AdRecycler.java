/*
 * Keeps static shared state for the ad layer: a lazily created singleton, the last Context handed
 * to getAds, and a lazily created DownloadProxy. getAds also installs a DefaultAds into
 * AdsRegistry when none is set, and getContext falls back to Utils.getContext() when no Context is
 * stored.
 */
package com.calbetor.sdk.core.inner;

import android.content.Context;

import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.core.inner.base.core.proxy.DownloadProxy;
import com.calbetor.sdk.core.inner.base.core.sdk.DefaultAds;
import com.calbetor.sdk.core.inner.sdk.ads.AdCallbacks;

public class AdRecycler {
    private static AdRecycler instance;
    private static Context context;
    private static DownloadProxy proxy;

    private AdRecycler() {
    }

    public static AdRecycler getInstance() {
        if (instance == null) {
            synchronized (AdRecycler.class) {
                if (instance == null) {
                    instance = new AdRecycler();
                }
            }
        }
        return instance;
    }

    public static AdCallbacks getAds(Context context) {
        AdRecycler.context = context;
        AdsRegistry registry = AdsRegistry.getInstance();
        if (registry.ads == null) {
            // Only a call that finds the registry empty creates DefaultAds; later calls return
            // that same stored object.
            return registry.ads = new DefaultAds();
        }
        return registry.ads;
    }

    public static Context getContext() {
        return context == null ? Utils.getContext() : context;
    }

    public static void clearContext() {
        context = null;
    }

    public static DownloadProxy getProxy() {
        if (proxy == null) {
            // Built from Utils.getContext(), not from the Context stored by getAds.
            proxy = new DownloadProxy(Utils.getContext());
        }
        return proxy;
    }
}
