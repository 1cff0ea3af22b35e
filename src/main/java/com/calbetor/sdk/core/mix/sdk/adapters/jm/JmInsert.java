package com.calbetor.sdk.core.mix.sdk.adapters.jm;

import android.app.Activity;
import android.content.Context;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.core.inner.AdRecycler;
import com.calbetor.sdk.core.inner.sdk.ads.AdCallbacks;
import com.calbetor.sdk.core.inner.sdk.ads.interstitial.AdDisplay;
import com.calbetor.sdk.core.inner.sdk.ads.interstitial.AdViewImpl;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.AdPlatformBase;
import com.calbetor.sdk.core.mix.sdk.adapters.InterstitialAdListener;

/**
 * JM 插屏：AdViewImpl 解析 dataJson 并缓存素材，缓存好即请求成功
 */
public final class JmInsert extends AdPlatformBase implements AdCallbacks.AdListener {
    private final InterstitialAdListener listener;
    public final Context context;
    public final AdDisplay insertView;

    public JmInsert(Activity activity, JmAdSlot slot, InterstitialAdListener listener, AdEventRecord record) {
        this.listener = listener;
        this.context = activity;
        startRecord(record, "JM");
        AdRecycler.getAds(activity);
        AdViewImpl adView = AdViewImpl.getInstance();
        adView.adSlot = slot;
        adView.listener = this;
        insertView = adView;
        adView.initData();
    }

    @Override
    public void onAdLoaded(AdDisplay ad) {
    }

    @Override
    public void onAdCached() {
        loadSucceeded();
        listener.onRequestSuccess("JM");
    }

    @Override
    public void onAdError(AdError error) {
        loadFailed();
        listener.onAdError(error, "JM");
    }

    @Override
    public void onDisplayAd() {
        listener.onDisplayAd("JM");
    }

    @Override
    public void onClickAd() {
        listener.onClickAd("JM");
    }

    @Override
    public void onCloseAd() {
        listener.onCloseAd("JM");
    }
}
