/*
 * Receives the native data ads loaded for a NativeDataLoader and hands the first one to the
 * loader's listener, or hands it an error if none arrived.
 */
package com.calbetor.sdk.core.mix.sdk;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.biz.NativeAdEntity;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.inner.sdk.ads.callback.LoadCallback;
import com.calbetor.sdk.core.inner.sdk.ads.nativedata.IJMNativeDataAd;
import com.calbetor.sdk.core.mix.net.report.AdReporter;

 final class NativeDataAdCallback implements LoadCallback {
     final NativeDataLoader loader;

     NativeDataAdCallback(NativeDataLoader dataLoader) {
        super();
        loader = dataLoader;
    }


    @Override
    public final void onLoad(IJMNativeDataAd nativeDataAd) {
        // Only element 0 is used, and a null or empty list becomes error 25344; event 3 is
        // reported under JM before the listener check, so it is sent even when the listener is
        // null.
        if (nativeDataAd.getNativeDataAd() != null && nativeDataAd.getNativeDataAd().size() > 0) {
            NativeAdEntity nativeAdEntity = nativeDataAd.getNativeDataAd().get(0);
            AdReporter.reportEvent(loader.adSlot.slotId, 3,
                    "JM");
            if (loader.listener != null) {
                loader.listener.loadNativeDataAd(nativeAdEntity);
            }
        } else {
            if (loader.listener != null) {
                loader.listener.onAdError(ErrorUtils.getErrorInfo(25344));
            }
        }
    }

    @Override
    public final void onAdError(AdError error) {
        // Load failures pass the SDK's error through unchanged.
        if (loader.listener != null) {
            loader.listener.onAdError(error);
        }
    }
}
