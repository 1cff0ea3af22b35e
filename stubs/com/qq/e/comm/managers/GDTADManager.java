// Stand-in for the GDT (Tencent 广点通) SDK manager (com.qq.e.comm.managers.GDTADManager): keeps the app id it is initialised with.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager instance = new GDTADManager();
    private String appId;

    public static GDTADManager getInstance() {
        return instance;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return true;
    }

    public boolean isInitialized() {
        return appId != null && !appId.isEmpty();
    }
}
