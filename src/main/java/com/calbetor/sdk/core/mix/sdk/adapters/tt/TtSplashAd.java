package com.calbetor.sdk.core.mix.sdk.adapters.tt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JMView;
import com.calbetor.sdk.common.dynamic.JMTTAdManagerHolder;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.AdPlatformBase;
import com.calbetor.sdk.core.mix.sdk.adapters.SplashAdListener;

/**
 * 穿山甲开屏
 */
public final class TtSplashAd extends AdPlatformBase {

    public TtSplashAd(Activity activity, String codeId, ViewGroup container, final SplashAdListener listener, AdEventRecord record) {
        startRecord(record, "TT");
        final JMView adContainer = attachView(activity, container);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
        JMTTAdManagerHolder.get().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                loadFailed();
                listener.onFailed(new AdError(code, message), "TT");
            }

            @Override
            public void onTimeout() {
                loadFailed();
                listener.onFailed(ErrorUtils.getErrorInfo(25345), "TT");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                loadSucceeded();
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        recordTouch();
                        listener.onClicked("TT");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        recordLocation();
                        listener.onShown("TT");
                    }

                    @Override
                    public void onAdSkip() {
                        listener.onClosed();
                    }

                    @Override
                    public void onAdTimeOver() {
                        listener.onClosed();
                    }
                });
                adContainer.addView(ad.getSplashView());
                listener.onLoaded("TT");
            }
        }, 3000);
    }
}
