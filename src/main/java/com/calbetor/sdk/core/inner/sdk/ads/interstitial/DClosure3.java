package com.calbetor.sdk.core.inner.sdk.ads.interstitial;

import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.inner.sdk.ads.AdCallbacks;
import com.calbetor.sdk.core.inner.sdk.util.VideoDownloader;

final class DClosure3 implements VideoDownloader.DownloadListener2 {
    final InterstitialAdFragment fragment;
    final AdCallbacks.AdListener2 listener;

    DClosure3(InterstitialAdFragment interstitialView, AdCallbacks.AdListener2 listener) {
        this.fragment = interstitialView;
        this.listener = listener;
    }

    @Override
    public final void onDownloadSuccess() {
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
