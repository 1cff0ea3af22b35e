package com.calbetor.sdk.core.mix.sdk.platform.jm;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.core.inner.AdRecycler;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.NativeAdListener;

/**
 * JM 原生模板广告：加载后交给接入方，render() 后渲染成功
 */
public final class JmNativeAd extends JmExpressAd {
    private final NativeAdListener listener;

    public JmNativeAd(JmAdSlot slot, NativeAdListener listener, AdEventRecord record) {
        this.listener = listener;
        createView(AdRecycler.getContext());
        load(slot, record);
    }

    @Override
    protected void onLoaded() {
        view.addView(adView);
        listener.onRequestSuccess(view, "JM");
    }

    @Override
    protected void onRendered() {
        listener.onRenderSuccess(view, "JM");
    }

    @Override
    protected void onShown() {
        listener.onDisplayAd("JM");
    }

    @Override
    protected void onClicked() {
        listener.onClickAd("JM");
    }

    @Override
    protected void onClosed() {
        listener.onCloseAd();
    }

    @Override
    public void onAdError(AdError error) {
        loadFailed();
        listener.onAdError(error, "JM");
    }
}
