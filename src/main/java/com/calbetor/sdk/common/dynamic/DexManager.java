// Stand-in for the SDK's dynamic code loading (a downloaded plug-in dex would replace the ad code at run time):
// nothing is downloaded or loaded here; the ad code built into the app is the one used.
package com.calbetor.sdk.common.dynamic;

import com.calbetor.sdk.common.dynamic.util.LogUtil;

public class DexManager {
    private static final DexManager instance = new DexManager();

    public static DexManager getInstance() {
        return instance;
    }

    public void initDex() {
        LogUtil.d("dex: use built-in ad code " + SDKConfig.SDK_VERSION_NAME);
    }
}
