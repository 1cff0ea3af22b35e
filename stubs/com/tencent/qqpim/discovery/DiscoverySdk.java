// Stand-in for the Tencent discovery SDK's entry (com.tencent.qqpim.discovery.DiscoverySdk): keeps the host's
// context, product id and page opener, and sends third-party SDK ad events through midaLia.AdRequestSender.
package com.tencent.qqpim.discovery;

import android.content.Context;

import com.tencent.qqpim.discovery.internal.protocol.GDTSDKReportItem;

import midaLia.AdRequestSender;

public class DiscoverySdk {
    private static final DiscoverySdk instance = new DiscoverySdk();
    private Context context;
    private int appId;
    private IH5Browser browser;

    public static DiscoverySdk getInstance() {
        return instance;
    }

    public void sdkInitialize(Context context, int appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public void setIH5Browser(IH5Browser browser) {
        this.browser = browser;
    }

    IH5Browser getIH5Browser() {
        return browser;
    }

    public Context getContext() {
        return context;
    }

    public int getAPPID() {
        return appId;
    }

    public void reportGDTSDK(GDTSDKReportItem item) {
        AdRequestSender.reportGdt(item);
    }
}
