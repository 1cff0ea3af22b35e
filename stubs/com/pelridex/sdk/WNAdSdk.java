// Stand-in for the WN ad SDK's entry (com.pelridex.sdk.WNAdSdk): initialised with the app's WN app id, it hands out
// the ad manager, which asks the WN ad server (the setting serverUrl) for a slot's ad.
package com.pelridex.sdk;

public class WNAdSdk {
    public static String serverUrl;
    static WNAdConfig config;

    public static void initialize(WNAdConfig adConfig) {
        config = adConfig;
    }

    public static WNAdManager getAdManager() {
        return new WNAdManager();
    }
}
