package com.calbetor.sdk.core.mix.sdk.platform.jm;

import android.app.Activity;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.DrawVideoAdCallback;

/**
 * JM Draw 视频：视频模板广告放入 JMView 交给接入方
 */
public final class JmDrawVideoAd extends JmExpressAd {
    private final DrawVideoAdCallback callback;

    public JmDrawVideoAd(JmAdSlot slot, Activity activity, DrawVideoAdCallback callback, AdEventRecord record) {
        this.callback = callback;
        createView(activity);
        load(slot, record);
    }

    @Override
    protected void onLoaded() {
        view.addView(adView);
        callback.onRequestSuccess(view, "JM");
        ad.render();
    }

    @Override
    protected void onRendered() {
        callback.onRenderSuccess();
    }

    @Override
    protected void onShown() {
        callback.onDisplay("JM");
    }

    @Override
    protected void onClicked() {
        callback.onClick("JM");
    }

    @Override
    public void onAdError(AdError error) {
        loadFailed();
        callback.onError(error, "JM");
    }
}
