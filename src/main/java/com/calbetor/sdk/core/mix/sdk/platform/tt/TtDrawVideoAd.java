package com.calbetor.sdk.core.mix.sdk.platform.tt;

import android.app.Activity;
import android.view.View;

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
import com.calbetor.sdk.core.mix.sdk.adapters.DrawVideoAdCallback;

import java.util.List;

/**
 * 穿山甲 Draw 竖版视频（模板渲染）
 */
public final class TtDrawVideoAd extends AdPlatformBase {
    public TTNativeExpressAd drawAd;

    public TtDrawVideoAd(Activity activity, String codeId, JmAdSlot slot, final DrawVideoAdCallback callback, AdEventRecord record) {
        startRecord(record, "TT");
        final JMView container = createView(activity);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setExpressViewAcceptedSize(slot.width, slot.height).build();
        JMTTAdManagerHolder.get().createAdNative(activity).loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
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
                drawAd = ads.get(0);
                drawAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                        container.removeAllViews();
                        container.addView(view);
                        callback.onRequestSuccess(container, "TT");
                        callback.onRenderSuccess();
                    }
                });
                drawAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                    @Override
                    public void onVideoLoad() {
                        callback.onVideoLoad();
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        callback.onPlayError(ErrorUtils.getErrorInfo(25603));
                    }

                    @Override
                    public void onVideoAdStartPlay() {
                        callback.onVideoStartPlay();
                    }

                    @Override
                    public void onVideoAdPaused() {
                        callback.onVideoPaused();
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        callback.onProgressUpdate(duration, current);
                    }

                    @Override
                    public void onVideoAdComplete() {
                        callback.onVideoComplete();
                    }

                    @Override
                    public void onClickRetry() {
                        callback.onClickRetry();
                    }
                });
                drawAd.render();
            }
        });
    }
}
