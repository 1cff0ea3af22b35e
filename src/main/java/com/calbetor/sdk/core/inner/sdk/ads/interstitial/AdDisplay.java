/*
 * Declares the operations an ad must implement to be shown on an Activity.
 */
package com.calbetor.sdk.core.inner.sdk.ads.interstitial;

import android.app.Activity;

public interface AdDisplay {

    /**
     * 显示广告
     */
    void show(Activity activity);

    void recyclerView();

    void render();
}
