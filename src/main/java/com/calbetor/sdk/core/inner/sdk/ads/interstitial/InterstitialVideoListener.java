/*
 * Turns the result of an interstitial video download into a listener callback. Success reports the
 * ad as cached, and failure reports error 25602 without the message text.
 */
package com.calbetor.sdk.core.inner.sdk.ads.interstitial;

import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.inner.sdk.ads.AdCallbacks;
import com.calbetor.sdk.core.inner.sdk.util.VideoDownloader;

final class InterstitialVideoListener implements VideoDownloader.DownloadListener {
    final InterstitialAdFragment fragment;
    final AdCallbacks.AdListener listener;

    InterstitialVideoListener(InterstitialAdFragment interstitialView, AdCallbacks.AdListener listener) {
        this.fragment = interstitialView;
        this.listener = listener;
    }

    @Override
    public final void onDownloadSuccess() {
        // Both callbacks do nothing when the fragment was built with a null listener.
        if(listener != null) {
            this.listener.onAdCached();
        }
    }

    @Override
    public final void onDownloadFailed(String message) {
        if(listener != null) {
            this.listener.onAdError(ErrorUtils.getErrorInfo(25602));
        }

    }

}
