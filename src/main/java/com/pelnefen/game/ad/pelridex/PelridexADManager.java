/*
 * Connects an ad SDK to the base ad manager: the constructor passes the context and config to the
 * superclass, and onInit starts the SDK with the configured app id, debug off, the application
 * context and the shared multi-process flag.
 */
package com.pelnefen.game.ad.pelridex;

import android.content.Context;

import com.galrenex.leto.game.base.be.BaseADManager;
import com.galrenex.leto.game.base.be.LetoAd;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.pelridex.sdk.WNAdConfig;
import com.pelridex.sdk.WNAdSdk;

public class PelridexADManager extends BaseADManager {

    private static boolean sInit = false;
    private static final String TAG = PelridexADManager.class.getSimpleName();
    private static final String version = "6.1.8";

    public PelridexADManager(Context context, AdConfig adConfig) {
        super(context, adConfig);

    }


    @Override
    protected void onInit() {
        // Catching Throwable means even errors such as a missing SDK class are only printed, so
        // startup continues without the SDK.
        try {
            // The application context is passed rather than whatever context the manager was
            // given.
            WNAdSdk.initialize(new WNAdConfig.Builder()
                    .setAppId(mAdConfig.app_id)
                    .setDebug(false)
                    .setContext(mContext.getApplicationContext())
                    .supportMultiProcess(LetoAd.isSupportMultiProcess())
                    .build());
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
