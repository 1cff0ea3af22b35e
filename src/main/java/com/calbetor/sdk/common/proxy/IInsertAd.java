/*
 * Lets callers show or destroy an insert ad.
 */
package com.calbetor.sdk.common.proxy;

import android.app.Activity;

public interface IInsertAd {

    void show();

    void show(Activity activity);

    void destroy();

}
