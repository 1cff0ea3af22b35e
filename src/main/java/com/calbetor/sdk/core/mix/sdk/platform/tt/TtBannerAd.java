package com.calbetor.sdk.core.mix.sdk.platform.tt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JMView;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.dynamic.JMTTAdManagerHolder;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.AdPlatformBase;
import com.calbetor.sdk.core.mix.sdk.adapters.BannerAdCallback;

import java.util.List;

/**
 * 穿山甲 banner（模板渲染）
 */
public final class TtBannerAd extends AdPlatformBase {
    public TTNativeExpressAd expressAd;

    public TtBannerAd(Activity activity, String codeId, JmAdSlot slot, ViewGroup container, final BannerAdCallback callback, AdEventRecord record) {
        startRecord(record, "TT");
        final JMView adContainer = attachView(activity, container);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setExpressViewAcceptedSize(slot.width, slot.height).build();
        JMTTAdManagerHolder.get().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                loadFailed();
                callback.onError(new AdError(code, message), "TT");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    loadFailed();
                    callback.onError(ErrorUtils.getErrorInfo(25344), "TT");
                    return;
                }
                expressAd = ads.get(0);
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        recordTouch();
                        callback.onClick("TT");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        recordLocation();
                        callback.onDisplay("TT");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        loadFailed();
                        callback.onError(new AdError(code, msg), "TT");
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        loadSucceeded();
                        adContainer.removeAllViews();
                        adContainer.addView(view);
                        callback.onRequestSuccess("TT");
                    }
                });
                expressAd.render();
            }
        });
    }
}
