// Stand-in for Tencent TMSDK's ad config lookup (com.tmsdk.module.coin.AdConfigManager).
package com.tmsdk.module.coin;

import android.os.Looper;

public class AdConfigManager {

    /** The checked request; throws on the main thread, for a negative timeout or a task type with no ads. */
    public static CmpAdConfig checkParam(AdConfig adConfig, long timeoutMillis) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("calling on main thread may lead to deadlock and/or ANRs");
        }
        if (timeoutMillis < 0) {
            throw new IllegalArgumentException("TimeoutMillis less than zero");
        }
        CmpAdConfig config = new CmpAdConfig(adConfig, timeoutMillis);
        if (!CmpAdConfig.valid(config)) {
            throw new IllegalArgumentException("[AdConfig ：" + adConfig + "] Ad Not Config ");
        }
        return config;
    }

    public static AdRequestData getSimplePositionAdConfig(CmpAdConfig config) {
        return config.data;
    }
}
