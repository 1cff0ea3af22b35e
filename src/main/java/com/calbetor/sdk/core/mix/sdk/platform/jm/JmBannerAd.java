package com.calbetor.sdk.core.mix.sdk.platform.jm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.BannerAdCallback;

/**
 * JM banner：模板广告放入容器，展示后每 bannerCycleTime 秒轮播（onTimeEnd 重新请求）
 */
public final class JmBannerAd extends JmExpressAd {
    private final BannerAdCallback callback;
    public final Controller controller;

    public JmBannerAd(Activity activity, JmAdSlot slot, ViewGroup container, BannerAdCallback callback, AdEventRecord record) {
        this.callback = callback;
        this.controller = new Controller(slot.bannerCycleTime, callback);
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
        callback.onRequestSuccess("JM");
    }

    @Override
    protected void onShown() {
        callback.onDisplay("JM");
        controller.start();
    }

    @Override
    protected void onClicked() {
        callback.onClick("JM");
    }

    @Override
    protected void onClosed() {
        controller.stop();
        callback.onClose();
    }

    @Override
    public void onAdError(AdError error) {
        loadFailed();
        callback.onError(error, "JM");
    }

    /**
     * 轮播计时
     */
    public static final class Controller implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final int seconds;
        private final BannerAdCallback callback;

        Controller(int seconds, BannerAdCallback callback) {
            this.seconds = seconds;
            this.callback = callback;
        }

        void start() {
            if (seconds > 0) {
                handler.postDelayed(this, seconds * 1000L);
            }
        }

        @Override
        public void run() {
            callback.onTimeEnd();
        }

        public void stop() {
            handler.removeCallbacks(this);
        }
    }
}
