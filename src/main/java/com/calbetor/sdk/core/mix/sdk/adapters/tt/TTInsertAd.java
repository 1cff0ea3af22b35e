package com.calbetor.sdk.core.mix.sdk.adapters.tt;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.dynamic.JMTTAdManagerHolder;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.AdPlatformBase;
import com.calbetor.sdk.core.mix.sdk.adapters.InterstitialAdListener;

import java.util.List;

/**
 * 穿山甲插屏（模板渲染），渲染成功即可 show()
 */
public final class TTInsertAd extends AdPlatformBase {
    private final Activity activity;
    public TTNativeExpressAd interstitialAd;

    public TTInsertAd(Activity activity, String codeId, JmAdSlot slot, final InterstitialAdListener listener, AdEventRecord record) {
        this.activity = activity;
        startRecord(record, "TT");
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setExpressViewAcceptedSize(slot.width, slot.height).build();
        JMTTAdManagerHolder.get().createAdNative(activity).loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                loadFailed();
                listener.onAdError(new AdError(code, message), "TT");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    loadFailed();
                    listener.onAdError(ErrorUtils.getErrorInfo(25344), "TT");
                    return;
                }
                interstitialAd = ads.get(0);
                interstitialAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        listener.onCloseAd("TT");
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        listener.onClickAd("TT");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        listener.onDisplayAd("TT");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        loadFailed();
                        listener.onAdError(new AdError(code, msg), "TT");
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        loadSucceeded();
                        listener.onRequestSuccess("TT");
                    }
                });
                interstitialAd.render();
            }
        });
    }

    public void show() {
        if (interstitialAd != null) {
            interstitialAd.showInteractionExpressAd(activity);
        }
    }
}
