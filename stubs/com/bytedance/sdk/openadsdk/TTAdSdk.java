// Stand-in for the Pangle SDK's entry (com.bytedance.sdk.openadsdk.TTAdSdk): initialised with an app id, hands out the manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdConfig config;
    private static final TTAdManager manager = new TTAdManager();

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static boolean isInit() {
        return config != null && config.appId != null && !config.appId.isEmpty();
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
