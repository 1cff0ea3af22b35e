package com.calbetor.sdk.common.proxy;

import android.app.Activity;

public interface IInsertVideoAd {

    void show(Activity activity);

    void destroy();
}
