package com.tencent.ep.shanhuad.adpublic;

import android.content.Context;

import com.tencent.qqpim.discovery.DiscoverySdk;

import braneNex.H5BrowserAdapter;

public class ShanHuAD {
    private static String appName;

    public static void init(Context context, H5BrowserListener h5BrowserListener, int productId) {
        appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        DiscoverySdk.getInstance().sdkInitialize(context, productId);
        DiscoverySdk.getInstance().setIH5Browser(new H5BrowserAdapter(h5BrowserListener));
    }

    public static String getAppName() {
        return appName;
    }
}
