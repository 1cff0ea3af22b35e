/*
 * Turns the result of preloading an interstitial image into a listener callback. Any non-null byte
 * array counts as cached, and null bytes report error 25602.
 */
package com.calbetor.sdk.core.inner.sdk.ads.interstitial;

import android.graphics.Bitmap;

import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.inner.base.core.image.ImageLoader;
import com.calbetor.sdk.core.inner.sdk.ads.AdCallbacks;

final class InterstitialImageListener implements ImageLoader.ImageLoadListener {
    final InterstitialAdFragment fragment;
    final AdCallbacks.AdListener listener;

    InterstitialImageListener(InterstitialAdFragment interstitialView, AdCallbacks.AdListener listener) {
        this.fragment = interstitialView;
        this.listener = listener;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, byte[] data, String imageUrl, String posId) {
        // Only the byte array decides the outcome, so a decoded bitmap with null bytes still
        // reports an error; the listener must be non-null.
        if (data != null) {
            this.listener.onAdCached();
        } else {
            this.listener.onAdError(ErrorUtils.getErrorInfo(25602));
        }
    }
}
