package com.calbetor.sdk.common.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.listener.JmBannerListener;
import com.calbetor.sdk.common.ads.listener.JmDownloadListener;
import com.calbetor.sdk.common.ads.listener.JmDrawVideoListener;
import com.calbetor.sdk.common.ads.listener.JmFeedNativeListener;
import com.calbetor.sdk.common.ads.listener.JmInsertListener;
import com.calbetor.sdk.common.ads.listener.JmInsertVideoListener;
import com.calbetor.sdk.common.ads.listener.JmInterActionListener;
import com.calbetor.sdk.common.ads.listener.JmNativeDataListener;
import com.calbetor.sdk.common.ads.listener.JmNativeListener;
import com.calbetor.sdk.common.ads.listener.JmRewardVideoListener;
import com.calbetor.sdk.common.ads.listener.JmSplashListener;

/**
 * 广告接口，由 JMADManager.create() 获得
 */
public interface JMAD {

    void loadBannerAd(Activity activity, ViewGroup container, JmAdSlot adSlot, JmBannerListener listener);

    void loadInsertVideo(Activity activity, JmAdSlot adSlot, JmInsertVideoListener listener);

    void showInsertVideo(Activity activity);

    void loadInsert(Activity activity, JmAdSlot adSlot, JmInsertListener listener);

    void loadInterAction(Activity activity, JmAdSlot adSlot, JmInterActionListener listener);

    void loadNative(Activity activity, JmAdSlot adSlot, JmNativeListener listener);

    void loadRewardVideo(Activity activity, JmAdSlot adSlot, JmRewardVideoListener listener);

    void loadRewardVideo(Activity activity, JmAdSlot adSlot, JmRewardVideoListener listener, JmDownloadListener downloadListener);

    void destroyRewardVideo();

    void showRewardVideo(Activity activity);

    void loadSplashAd(Activity activity, JmAdSlot adSlot, ViewGroup container, JmSplashListener listener);

    void loadDrawVideoAd(Activity activity, JmAdSlot adSlot, JmDrawVideoListener listener);

    void loadNativeDataAd(JmAdSlot adSlot, JmNativeDataListener listener);

    void recycler();

    void loadFeedNative(Activity activity, JmAdSlot adSlot, JmFeedNativeListener listener);
}
