/*
 * Bundles one feed ad request's slot, listener and event record, and checks its arguments once at
 * construction; isInit tells whether the slot and listener were stored.
 */
package com.calbetor.sdk.core.mix.sdk;

import android.util.Log;

import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.listener.JmFeedNativeListener;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.net.response.AdResponse;

/**
 * 信息流广告加载参数与回调，内部调用
 */
public final class FeedNativeAdLoader {

    public AdEventRecord adRecord = new AdEventRecord();
    public JmAdSlot adSlot;
    public JmFeedNativeListener feedListener;
    AdResponse adResponse;

    // 是否初始化参数成功
    public boolean isInit;


    /**
     * @param adSlot       : 每次调用必传广告位
     * @param feedListener : 请求广告回调
     */
    public FeedNativeAdLoader(JmAdSlot adSlot, JmFeedNativeListener feedListener) {

        boolean init = true;

        // If either argument is null, isInit stays false, adSlot and feedListener stay null, and
        // only an error is logged.
        if (adSlot == null || feedListener == null) {
            init = false;
        }

        this.isInit = init;
        if (init) {
            this.adSlot = adSlot;
            // This writes to the caller's own slot object, so the adType change is visible to
            // anyone else holding that slot.
            this.adSlot.adType = 1;
            this.feedListener = feedListener;
        } else {
            Log.e("calbetor_tag", "请重新检查您的参数");
        }
    }

}
