/*
 * Picks the slot's JSON text, preferring jsonString and falling back to dataJson when it is null
 * or empty, and hands it to AdDownloadManager.loadVideoAd.
 */
package com.calbetor.sdk.core.inner.sdk.ads.video;

import android.text.TextUtils;

import com.calbetor.sdk.common.ads.JmAdSlot;

public final class VideoAdLoadTask implements Runnable {
    final AdDownloadManager manager;
    final JmAdSlot slot;

    public VideoAdLoadTask(AdDownloadManager manager, JmAdSlot slot) {
        this.manager = manager;
        this.slot = slot;
    }

    @Override
    public final void run() {
        String json = TextUtils.isEmpty(this.slot.jsonString) ? this.slot.dataJson.toString() : this.slot.jsonString;
        // The parsed list goes onto manager.adSlot, not onto this slot, which only supplies the
        // text.
        AdDownloadManager.loadVideoAd(this.manager, json);
    }
}
