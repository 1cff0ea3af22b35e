/*
 * Implements the JMAD ad entry points by building an ad object for each request, giving it an
 * AdEventRecord with a fresh request id and the slot id, and passing its slot to
 * AdRequestLoader.load with a callback made for that ad format. Each load path checks
 * ChannelController.canRequestAd() and the object's isInit flag before asking for an ad, and
 * reports error code 25088 when a check fails. Insert-video and reward-video ads come from
 * getInstance singletons, so their show and destroy methods act on the static instance left by the
 * most recent load.
 */
package com.calbetor.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.calbetor.sdk.common.AdManager;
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
import com.calbetor.sdk.common.dynamic.ChannelController;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.common.proxy.JMAD;
import com.calbetor.sdk.core.inner.AdRecycler;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.net.report.AdReporter;
import com.calbetor.sdk.core.mix.sdk.BannerAdImpl;
import com.calbetor.sdk.core.mix.sdk.DrawVideoAdImpl;
import com.calbetor.sdk.core.mix.sdk.DrawVideoLoadCallback;
import com.calbetor.sdk.core.mix.sdk.FeedNativeAdLoader;
import com.calbetor.sdk.core.mix.sdk.FeedNativeLoadCallback;
import com.calbetor.sdk.core.mix.sdk.JmInsertAd;
import com.calbetor.sdk.core.mix.sdk.InsertLoadCallback;
import com.calbetor.sdk.core.mix.sdk.InsertVideoAdImpl;
import com.calbetor.sdk.core.mix.sdk.InsertVideoLoadCallback;
import com.calbetor.sdk.core.mix.sdk.InterActionAdImpl;
import com.calbetor.sdk.core.mix.sdk.InterActionLoadCallback;
import com.calbetor.sdk.core.mix.sdk.MixNativeAd;
import com.calbetor.sdk.core.mix.sdk.MixNativeLoadCallback;
import com.calbetor.sdk.core.mix.sdk.NativeDataLoader;
import com.calbetor.sdk.core.mix.sdk.NativeDataLoadCallback;
import com.calbetor.sdk.core.mix.sdk.RewardVideoAd;
import com.calbetor.sdk.core.mix.sdk.SplashAdController;
import com.calbetor.sdk.core.mix.sdk.SplashTimeoutTask;
import com.calbetor.sdk.core.mix.sdk.SplashLoadCallback;
import com.calbetor.sdk.core.mix.sdk.gdt.GdtRewardVideoAd;
import com.calbetor.sdk.core.mix.sdk.request.AdRequestLoader;

public class JmAdImpl implements JMAD {
    public JmAdImpl(){
        super();
    }
    public JmAdImpl(Context context){

    }

    @Override
    public void loadBannerAd(Activity activity, ViewGroup container, JmAdSlot adSlot, JmBannerListener listener) {
        // A new BannerAdImpl is made for each call and loadAd runs the whole request, so this
        // class keeps no reference to it afterwards.
        new BannerAdImpl(activity,container,adSlot,listener).loadAd();
    }

    @Override
    public void loadInsertVideo(Activity activity, JmAdSlot adSlot, JmInsertVideoListener listener) {
        // loadState works as a gate with three outcomes: 1 means a request is in flight, so the
        // call is logged and dropped with no callback; 2 means an ad is already cached; any other
        // value starts a new load.
        InsertVideoAdImpl insertVideoAd = InsertVideoAdImpl.getInstance(activity,adSlot,listener);
        if (insertVideoAd.loadState.get() == 1) {
            Log.w("calbetor_tag","插屏视频正在加载中");
            return;
        } else if (insertVideoAd.loadState.get() == 2) {
            Log.w("calbetor_tag","插屏视频已经加载完毕,请直接使用");
            // For a cached ad the listener gets onVideoCached at once with the same shared
            // instance, and no new request is sent.
            if (insertVideoAd.listener != null)   {
                insertVideoAd.listener.onVideoCached(insertVideoAd);
            }
        } else {
            // The state is set to 1 before the checks, so a repeated call made before the callback
            // arrives returns early at the first branch.
            insertVideoAd.loadState.set(1);
            // Each attempt gets a new record, so its request id and slot id belong to this request
            // and not to an earlier load of the shared instance.
            insertVideoAd.adRecord = new AdEventRecord();
            insertVideoAd.adRecord.requestId = Utils.getRequestId();
            insertVideoAd.adRecord.slot_id = insertVideoAd.adSlot.slotId;

            // Here isInit is a static field of InsertVideoAdImpl, while the other formats read an
            // isInit held by each ad object.
            if (ChannelController.canRequestAd() && InsertVideoAdImpl.isInit) {
                try
                {
                    insertVideoAd.loadState.set(1);

                    // requestTime is stamped just before AdRequestLoader.load, after the gate
                    // checks, so it marks when the request was sent.
                    insertVideoAd.adRecord.requestTime = System.currentTimeMillis();
                    AdRequestLoader.load(insertVideoAd.adSlot, new InsertVideoLoadCallback(insertVideoAd));
                }
                catch (Throwable throwable)
                {
                    throwable.printStackTrace();
                    // A throw from the loader uses the same onError code as a refused request, so
                    // the listener sees a single failure path.
                    insertVideoAd.onError(25088);
                }
            } else {
                insertVideoAd.onError(25088);
            }
        }
    }

    @Override
    public void showInsertVideo(Activity activity) {
        // Acts on the static instance; if no load has created it, the call does nothing and no
        // callback fires.
        if (InsertVideoAdImpl.instance != null)  {
            InsertVideoAdImpl.instance.show(activity);
        }
    }

    @Override
    public void loadInsert(Activity activity, JmAdSlot adSlot, JmInsertListener listener) {
        JmInsertAd insertAd = new JmInsertAd(activity,adSlot,listener);
        if (ChannelController.canRequestAd() && insertAd.isInit) {
            try {
                // adRecord is not created in this method. This path depends on the JmInsertAd
                // constructor having set it, because requestTime is written on it directly.
                insertAd.adRecord.requestTime = System.currentTimeMillis();
                AdRequestLoader.load(insertAd.adSlot, new InsertLoadCallback(insertAd));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                insertAd.onError(25088);
            }
        } else {
            insertAd.onError(25088);
        }
    }

    @Override
    public void loadInterAction(Activity activity, JmAdSlot adSlot, JmInterActionListener listener) {
        InterActionAdImpl interAction = new InterActionAdImpl(adSlot);
        try {
            interAction.listener = listener;
            // The AdManager.hastuia flag is checked first; when it is false the request fails with
            // 25088 before the parameters are looked at.
            if(AdManager.hastuia) {
                JmAdSlot slot = interAction.adSlot;
                boolean paramsValid = false;
                // A null activity, slot or listener sets isInit to false and is reported with
                // 25361, which differs from the 25088 used for refused requests.
                if (activity != null && slot != null && listener != null) {
                    interAction.isInit = true;
                    paramsValid = true;
                } else {
                    Log.e("calbetor_tag", "请重新检查您的参数");
                    interAction.isInit = false;
                }
                if (paramsValid) {
                    interAction.adRecord = new AdEventRecord();
                    interAction.adRecord.requestId = Utils.getRequestId();
                    interAction.adRecord.slot_id = interAction.adSlot.slotId;
                    // The activity is stored only after the parameters pass, just before the gate
                    // and the load.
                    interAction.activity = activity;
                    if (ChannelController.canRequestAd() && interAction.isInit) {

                        interAction.adRecord.requestTime = System.currentTimeMillis();
                        AdRequestLoader.load(interAction.adSlot, new InterActionLoadCallback(interAction));
                    } else {
                        interAction.onError(25088);
                    }
                } else {
                    interAction.onError(25361);
                }
            } else {
                interAction.onError(25088);
            }
        } catch (Throwable throwable) {
            // The whole body sits inside this try, so a throw at any step, including in the
            // parameter checks, ends in onError with 25088.
            throwable.printStackTrace();
            interAction.onError(25088);
        }
    }

    @Override
    public void loadNative(Activity activity, JmAdSlot adSlot, JmNativeListener listener) {
        MixNativeAd mixNativeAd = new MixNativeAd(activity, adSlot, listener);
        mixNativeAd.report = new AdEventRecord();
        mixNativeAd.report.requestId = Utils.getRequestId();
        mixNativeAd.report.slot_id = mixNativeAd.adSlot.slotId;

        // Unlike the insert paths, there is no try/catch here, so an exception from
        // AdRequestLoader.load reaches the caller.
        if (ChannelController.canRequestAd() && mixNativeAd.isInit) {

            mixNativeAd.report.requestTime = System.currentTimeMillis();
            AdRequestLoader.load(mixNativeAd.adSlot, new MixNativeLoadCallback(mixNativeAd));
        } else {
            mixNativeAd.onError(25088);
        }
    }

    @Override
    public void loadRewardVideo(Activity activity, JmAdSlot adSlot, JmRewardVideoListener listener) {
        // The shared reward instance is reused; loadAd does its own gating and reporting.
        RewardVideoAd.getInstance(activity,adSlot,listener).loadAd();
    }

    @Override
    public void loadRewardVideo(Activity activity, JmAdSlot adSlot, JmRewardVideoListener listener, JmDownloadListener downloadListener) {
        // The download listener is attached to the shared instance before loadAd, so it is already
        // set when the request starts.
        RewardVideoAd.getInstance(activity,adSlot,listener).downloadListener = downloadListener;
        RewardVideoAd.getInstance(activity,adSlot,listener).loadAd();
    }

    @Override
    public void destroyRewardVideo() {
        // Clears the inner ad object and the listener on the shared instance but keeps the
        // instance, so a later showRewardVideo still reaches showAd. Exceptions are printed and
        // not passed on.
        try {
            if (RewardVideoAd.instance != null) {
                RewardVideoAd rewardVideoAd = RewardVideoAd.instance;
                if (rewardVideoAd.gdtRewardAd != null) {
                    GdtRewardVideoAd gdtRewardAd = rewardVideoAd.gdtRewardAd;
                    if (gdtRewardAd.rewardVideoAD != null) {
                        gdtRewardAd.rewardVideoAD = null;
                    }
                }
                if (rewardVideoAd.listener != null) {
                    rewardVideoAd.listener = null;
                }
                // clearContext runs here only when an instance exists, while recycler() calls it
                // in every case.
                AdRecycler.clearContext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showRewardVideo(Activity activity) {
        if (RewardVideoAd.instance != null) {
            RewardVideoAd.instance.showAd(activity);
        }
    }

    @Override
    public void loadSplashAd(Activity activity, JmAdSlot adSlot, ViewGroup container, JmSplashListener listener) {
        SplashAdController splash = new SplashAdController(activity,adSlot,container,listener);
        splash.report = new AdEventRecord();
        splash.report.requestId = Utils.getRequestId();
        splash.report.slot_id = splash.adSlot.slotId;
        // Logs both gate values before the decision, which shows why a splash request was refused.
        LogUtil.e("jmsplash:"+ChannelController.canRequestAd()+"  isInit:"+splash.isInit);
        if (ChannelController.canRequestAd() && splash.isInit) {

            splash.report.requestTime = System.currentTimeMillis();
            // The 3000 ms SplashTimeoutTask is posted on the splash handler before the load
            // starts, so the timer covers the whole request, including a response that never
            // arrives.
            splash.handler.postDelayed(new SplashTimeoutTask(splash), 3000L);
            AdRequestLoader.load(splash.adSlot, new SplashLoadCallback(splash));
        } else {
            splash.onError(25088);
        }
    }

    @Override
    public void loadDrawVideoAd(Activity activity, JmAdSlot adSlot, JmDrawVideoListener listener) {
        DrawVideoAdImpl impl = new DrawVideoAdImpl(activity,adSlot,listener);
        impl.adRecord = new AdEventRecord();
        impl.adRecord.requestId = Utils.getRequestId();
        impl.adRecord.slot_id = impl.adSlot.slotId;

        if (ChannelController.canRequestAd() && impl.isInit) {

            impl.adRecord.requestTime = System.currentTimeMillis();
            AdRequestLoader.load(impl.adSlot, new DrawVideoLoadCallback(impl));
        } else {
            impl.onError(25088);
        }
    }

    @Override
    public void loadNativeDataAd(JmAdSlot adSlot, JmNativeDataListener listener) {
        NativeDataLoader loader = new NativeDataLoader(adSlot,listener);
        loader.report = new AdEventRecord();
        loader.report.requestId = Utils.getRequestId();
        loader.report.slot_id = loader.adSlot.slotId;

        if (ChannelController.canRequestAd() && loader.isInit){
            // The native-data and feed paths send AdReporter event 1 tagged "JM" before loading,
            // which the other formats do not do here.
            AdReporter.reportEvent(loader.adSlot.slotId,1,"JM");
            loader.report.requestTime = System.currentTimeMillis();
            AdRequestLoader.load(loader.adSlot,new NativeDataLoadCallback(loader));
        } else {
            // On refusal this path calls the listener's onAdError directly with the error info for
            // 25088, checking for null first, instead of going through an onError method on the ad
            // object.
            if (loader.listener != null) {
                loader.listener.onAdError(ErrorUtils.getErrorInfo(25088));
            }
        }

    }

    @Override
    public void recycler() {
        // Delegates to AdRecycler.clearContext without checking whether any ad instance exists.
        AdRecycler.clearContext();
    }

    @Override
    public void loadFeedNative(Activity activity, JmAdSlot adSlot, JmFeedNativeListener listener) {
        FeedNativeAdLoader feedAd = new FeedNativeAdLoader(adSlot,listener);
        feedAd.adRecord = new AdEventRecord();
        feedAd.adRecord.requestId = Utils.getRequestId();
        feedAd.adRecord.slot_id = feedAd.adSlot.slotId;

        if (ChannelController.canRequestAd() && feedAd.isInit) {
            // Same sequence as loadNativeDataAd: report event 1, stamp requestTime, then load with
            // a FeedNativeLoadCallback.
            AdReporter.reportEvent(feedAd.adSlot.slotId,1,"JM");
            feedAd.adRecord.requestTime = System.currentTimeMillis();
            AdRequestLoader.load(feedAd.adSlot,new FeedNativeLoadCallback(feedAd));
        } else {
            // With no feed listener, a refused request ends silently and nothing is reported.
            if (feedAd.feedListener != null) {
                feedAd.feedListener.onAdError(ErrorUtils.getErrorInfo(25088));
            }
        }
    }
}
