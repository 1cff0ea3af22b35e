package com.calbetor.sdk.core.mix.sdk.platform.tt;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JMView;
import com.calbetor.sdk.common.dynamic.JMTTAdManagerHolder;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.AdPlatformBase;
import com.calbetor.sdk.core.mix.sdk.adapters.NativeAdListener;

import java.util.List;

/**
 * 穿山甲原生模板广告：加载后交给接入方，render() 后放入 JMView
 */
public final class TtNativeAd extends AdPlatformBase {
    public TTNativeExpressAd ad;

    public TtNativeAd(Activity activity, String codeId, final NativeAdListener listener, AdEventRecord record) {
        startRecord(record, "TT");
        final JMView container = createView(activity);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).build();
        JMTTAdManagerHolder.get().createAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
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
                loadSucceeded();
                ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        recordTouch();
                        listener.onClickAd("TT");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        recordLocation();
                        listener.onDisplayAd("TT");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        listener.onRenderFailed(container);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        container.removeAllViews();
                        container.addView(view);
                        listener.onRenderSuccess(container, "TT");
                    }
                });
                listener.onRequestSuccess(container, "TT");
            }
        });
    }
}
