package com.calbetor.sdk.core.mix.sdk.adapters.jm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.biz.AdEntity;
import com.calbetor.sdk.core.inner.sdk.ads.splash.SplashHolder;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.SplashAdListener;
import com.calbetor.sdk.core.mix.sdk.platform.jm.JmExpressAd;

import java.lang.ref.WeakReference;

/**
 * JM 开屏：模板广告铺满容器，展示 5 秒后关闭；点击打开落地页时等落地页关闭再关闭，点击下载时立即关闭
 */
public final class JmSplashAd extends JmExpressAd implements SplashHolder.SplashAd {
    private static final long SHOW_MS = 5000;
    private final SplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::onCloseAd;
    private boolean closed;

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
    protected void onRendered() {
    }

    @Override
    protected void onShown() {
        listener.onShown("JM");
        handler.postDelayed(timeout, SHOW_MS);
    }

    @Override
    protected void onClicked() {
        listener.onClicked("JM");
        handler.removeCallbacks(timeout);
        AdEntity.AdAction action = adView.adEntity.getAd_action();
        if (action != null && "2".equals(action.getAction())) {
            onCloseAd();
        } else {
            SplashHolder.currentAd = new WeakReference<SplashHolder.SplashAd>(this);
        }
    }

    @Override
    protected void onClosed() {
        onCloseAd();
    }

    @Override
    public void onCloseAd() {
        handler.removeCallbacks(timeout);
        if (!closed) {
            closed = true;
            listener.onClosed();
        }
    }

    @Override
    public void onAdError(AdError error) {
        loadFailed();
        listener.onFailed(error, "JM");
    }
}
