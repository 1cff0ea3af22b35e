package com.calbetor.sdk.core.mix.sdk.adapters.jm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.SplashAdListener;
import com.calbetor.sdk.core.mix.sdk.platform.jm.JmExpressAd;

/**
 * JM 开屏：模板广告铺满容器，展示 5 秒后关闭
 */
public final class JmSplashAd extends JmExpressAd {
    private static final long SHOW_MS = 5000;
    private final SplashAdListener listener;

    public JmSplashAd(JmAdSlot slot, Activity activity, ViewGroup container, SplashAdListener listener, AdEventRecord record) {
        this.listener = listener;
        attachView(activity, container);
        load(slot, record);
    }

    @Override
    protected void onLoaded() {
        view.addView(adView);
        ad.render();
    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    protected void onShown() {
        listener.onShown("JM");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onClosed();
            }
        }, SHOW_MS);
    }

    @Override
    protected void onClicked() {
        listener.onClicked("JM");
    }

    @Override
    public void onAdError(AdError error) {
        loadFailed();
        listener.onFailed(error, "JM");
    }
}
