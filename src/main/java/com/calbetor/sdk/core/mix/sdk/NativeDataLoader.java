/*
 * Prepares a native-data ad load by keeping the slot, listener and an event record; the
 * constructor sets isInit and, when both arguments are present, stores them and sets the slot's
 * adType to 1.
 */
package com.calbetor.sdk.core.mix.sdk;

import android.util.Log;

import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.listener.JmNativeDataListener;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.net.response.AdResponse;

public final class NativeDataLoader {
    public AdEventRecord report = new AdEventRecord();
    public JmNativeDataListener listener;
    public JmAdSlot adSlot;
    /**
     * When false, adSlot and listener stay null, so check it before using them.
     */
    public boolean isInit;
    AdResponse response;

    public NativeDataLoader(JmAdSlot slot, JmNativeDataListener listener) {
        boolean valid = true;
        if (slot == null || listener == null) {
            Log.e("calbetor_tag", "请重新检查您的参数");
            isInit = false;
            valid = false;
        } else {
            isInit = true;
        }
        if (valid) {
            adSlot = slot;
            // This changes the caller's slot object itself.
            adSlot.adType = 1;
            this.listener = listener;
        }
    }
}
