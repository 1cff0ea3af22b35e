/*
 * A reward-video ad shared as one instance: it asks a backend for a map of ad platforms, then
 * tries them one by one until one caches an ad. getInstance creates the object on the first call
 * and rebinds slot and listener on every call. loadAd must run before showAd, and showAd does
 * nothing unless the load state reads cached. Each platform ad reports back through
 * platformListener, which moves the load state, sends events and records, and on most errors drops
 * the failed platform from the stored response and tries the next one.
 */
package com.calbetor.sdk.core.mix.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calbetor.sdk.common.AdManager;
import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.listener.JmDownloadListener;
import com.calbetor.sdk.common.ads.listener.JmRewardVideoListener;
import com.calbetor.sdk.common.dynamic.ChannelController;
import com.calbetor.sdk.common.dynamic.JMTTAdManagerHolder;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.common.proxy.IRewardAd;
import com.calbetor.sdk.core.mix.params.RewardParamsBuilder;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.net.report.AdReporter;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.net.response.AdResponseListener;
import com.calbetor.sdk.core.mix.sdk.adapters.PlatformAdListener;
import com.calbetor.sdk.core.mix.sdk.platform.jm.JmRewardAd;
import com.calbetor.sdk.core.mix.sdk.platform.tt.TtRewardAd;
import com.calbetor.sdk.core.mix.sdk.gdt.GdtRewardVideoAd;
import com.calbetor.sdk.core.mix.sdk.request.AdRequestLoader;
import com.qq.e.comm.managers.GDTADManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 激励视频广告类
 */
public class RewardVideoAd implements IRewardAd {
    /**
     * Created on the first getInstance call; the Activity passed in later calls is ignored.
     */
    public static RewardVideoAd instance;
    private Context appContext;
    /**
     * Timing record for the current load; createRecord replaces it on each load, and the same
     * object is handed to the platform ad, so callbacks fill in one shared record.
     */
    private AdEventRecord adRecord = new AdEventRecord();
    private TtRewardAd ttRewardAd;
    private JmRewardAd jmRewardAd;
    public GdtRewardVideoAd gdtRewardAd;
    private JmAdSlot adSlot;
    public JmRewardVideoListener listener;
    private boolean isInit;
    /**
     * Last backend response; its platforms map shrinks as platforms fail, which drives the
     * fallback in platformListener.onError.
     */
    private AdResponse loadResult;
    /**
     * Set by onCached and used by showAd to choose which platform ad to show.
     */
    public String cachedPlatform;
    /**
     * Platform key currently being tried; onError removes this key from loadResult before
     * retrying.
     */
    private String platform;
    // 0: 空闲, 1: 加载中, 2: 已缓存
    private AtomicInteger loadState = new AtomicInteger(0);
    public JmDownloadListener downloadListener;

    /**
     * A null Activity leaves isInit false and appContext null, so every later loadAd ends with
     * error 25088 instead of a request. Only the application context is kept.
     */
    private RewardVideoAd(Activity activity) {
        boolean isSuccess = true;
        if (activity == null) {
            Log.e("adsdk_tag", "Activity 不能为空");
            isSuccess = false;
            isInit = false;
        } else {
            isInit = true;
        }
        if (isSuccess) {
            appContext = activity.getApplicationContext();
        }
    }

    /**
     * Checks for null outside and again inside the lock, so only one instance is built. Each call
     * overwrites adSlot and listener, so a later caller takes over callbacks from an earlier one.
     */
    public static RewardVideoAd getInstance(Activity activity, JmAdSlot adSlot, JmRewardVideoListener listener) {
        if (instance == null) {
            synchronized (RewardVideoAd.class) {
                if (instance == null) {
                    instance = new RewardVideoAd(activity);
                }
            }
        }
        instance.adSlot = adSlot;
        instance.listener = listener;
        return instance;
    }

    /**
     * 加载广告
     */
    public final void loadAd() {
        // While a request is running (state 1), extra calls are dropped; when an ad is already
        // cached (state 2), the cached callback fires again without a new request.
        if (loadState.get() == 1) {
            Log.w("adsdk_tag", "激励视频正在加载中");
            return;
        }
        if (loadState.get() == 2) {
            Log.w("adsdk_tag", "激励视频已经加载完毕,请直接使用");
            if (listener != null) {
                listener.onRewardVideoCached(this);
            }
            return;
        }

        // The state is set to loading before the gate check so a repeated call during the request
        // returns early; onError resets it to 0 if the gate fails.
        loadState.set(1);
        // Reads adSlot.slotId, so getInstance must have received a non-null slot.
        createRecord();
        if (ChannelController.canRequestAd() && isInit) {
            requestAd();
        } else {
            onError(25088);
        }
    }

    private void createRecord() {
        adRecord = new AdEventRecord();
        adRecord.requestId = Utils.getRequestId();
        adRecord.slot_id = adSlot.slotId;
    }

    /**
     * 展示广告
     */
    @Override
    public void showAd(Activity activity) {
        // Only a cached ad is shown. The state returns to 0 after the switch even if the platform
        // had no cache or the name matched no case, so the next loadAd starts a fresh request.
        if (loadState.get() == 2) {
            switch (cachedPlatform) {
                case "JM":
                    if (jmRewardAd != null && jmRewardAd.haveCache()) {
                        jmRewardAd.show(activity);
                    }
                    break;
                case "TT":
                    if (ttRewardAd != null && ttRewardAd.haveCache()) {
                        ttRewardAd.show(activity);
                    }
                    break;
                case "GDT":
                    if (gdtRewardAd != null && gdtRewardAd.haveCache()) {
                        gdtRewardAd.show(activity);
                    }
                    break;
            }
            loadState.set(0);
        }
    }

    /**
     * 请求广告
     */
    private void requestAd() {
        loadState.set(1);
        adRecord.requestTime = System.currentTimeMillis();
        AdRequestLoader.load(adSlot, new AdResponseListener() {
            @Override
            public void onResponse(AdResponse response) {
                // Stored so later platform failures can retry with the remaining entries.
                loadResult = response;
                adRecord.responseTime = System.currentTimeMillis();
                platformLoad(response);
            }

            @Override
            public void onError(AdError error) {
                // A failed backend request ends the load at once; the failure event is reported
                // under JM.
                loadState.set(0);
                adRecord.responseTime = System.currentTimeMillis();
                AdReporter.reportEvent(adSlot.slotId, 2, "JM");
                if (listener != null) {
                    listener.onAdError(error);
                }
            }
        });

    }

    /**
     * Both error helpers reset the state to 0 so loadAd can run again.
     */
    private void onAdError(AdError error) {
        loadState.set(0);
        if (listener != null) {
            listener.onAdError(error);
        }
    }

    private void onError(int errorCode) {
        loadState.set(0);
        if (listener != null) {
            listener.onAdError(ErrorUtils.getErrorInfo(errorCode));
        }
    }

    /**
     * Tries the first entry of the platforms map; key and ad position id come from two fresh
     * iterators over the same map, so they belong to the same entry. Example: if GDT comes first
     * and fails, onError removes GDT and calls this method again, which then tries the next key.
     */
    private void platformLoad(AdResponse response) {
        try {
            if (response.platforms.size() > 0) {
                platform = response.platforms.entrySet().iterator().next().getKey();
                String adPosId = response.platforms.entrySet().iterator().next().getValue();
                switch (platform) {
                    case "GDT":
                        // A missing or uninitialised SDK goes through platformListener.onError, so
                        // the load falls through to the next platform instead of ending.
                        if (!AdManager.hasGDT) {
                            LogUtil.e("没有配置广点通SDK");
                            platformListener.onError(ErrorUtils.getErrorInfo(25346), "GDT");
                            return;
                        }
                        if (GDTADManager.getInstance().isInitialized()) {
                            AdReporter.reportEvent(adSlot.slotId, 1, "GDT");
                            gdtRewardAd = new GdtRewardVideoAd(appContext, adPosId, platformListener, adRecord);
                            gdtRewardAd.loadAd();
                        } else {
                            LogUtil.e("没有初始化广点通SDK");
                            platformListener.onError(ErrorUtils.getErrorInfo(25352), "GDT");
                        }

                        break;
                    case "TT":
                        if (!AdManager.hasTT) {
                            LogUtil.e("没有配置穿山甲SDK");
                            platformListener.onError(ErrorUtils.getErrorInfo(25347), "TT");
                            return;
                        }
                        if (JMTTAdManagerHolder.sInit) {
                            ttRewardAd = new TtRewardAd(appContext, adPosId, adSlot, platformListener, adRecord);
                            ttRewardAd.loadAd();
                        } else {
                            LogUtil.e("没有初始化穿山甲SDK");
                            platformListener.onError(ErrorUtils.getErrorInfo(25353), "TT");
                        }
                        break;
                    case "JM":
                        // The JM ad reads its data from the slot, so the response JSON is copied
                        // onto it first.
                        adSlot.dataJson = response.dataJson;
                        AdReporter.reportEvent(adSlot.slotId, 1, "JM");
                        jmRewardAd = new JmRewardAd(adSlot, platformListener, adRecord, downloadListener);
                        jmRewardAd.loadAd();
                        break;
                    // TUIA is never loaded; the error moves on to the next platform.
                    case "TUIA":
                        platformListener.onError(ErrorUtils.getErrorInfo(25344), "TUIA");
                        break;
                    // An unknown platform name ends the load without trying the remaining entries.
                    default:
                        onAdError(ErrorUtils.getErrorInfo(25344));
                }
            } else {
                onAdError(ErrorUtils.getErrorInfo(25344));
            }
        } catch (Throwable e) {
            // Any exception during platform loading ends the load with code 24576.
            onError(24576);
        }
    }

    /**
     * 激励视频广告平台回调
     */
    private PlatformAdListener platformListener = new PlatformAdListener() {
        @Override
        public void onCached(String platform) {
            // The cached state is set before cachedPlatform, and showAd reads both.
            loadState.set(2);
            cachedPlatform = platform;
            if (listener != null) {
                listener.onRewardVideoCached(RewardVideoAd.this);
            }
        }

        @Override
        public void onClick(String platform) {
            // A click reports event type 5 and sends the record with the click time.
            AdReporter.reportEvent(adSlot.slotId, 5, platform);
            adRecord.clickTime = System.currentTimeMillis();
            AdReporter.reportRecord(adRecord);
            if (listener != null) {
                listener.onClickAd();
            }
        }

        @Override
        public void onClose() {
            adRecord.closeTime = System.currentTimeMillis();
            AdReporter.reportRecord(adRecord);
            if (listener != null) {
                listener.onCloseAd();
            }
        }

        @Override
        public void onDisplay(String platform) {
            // The show time and status 1 are written to the record only when a listener is set.
            AdReporter.reportEvent(adSlot.slotId, 4, platform);
            if (listener != null) {
                adRecord.showTime = System.currentTimeMillis();
                adRecord.status = 1;
                AdReporter.reportRecord(adRecord);
                listener.onDisplayAd();
            }
        }

        @Override
        public void onError(AdError error, String platform) {
            Log.w("adsdk---", "rewardVideo: onAdError platForm:" + platform + " error: " + error.getErrorMsg());
            AdReporter.reportEvent(adSlot.slotId, 2, platform);
            // Error 16384 stops the fallback and ends the load with that code.
            if (error.getErrorCode() == 16384) {
                RewardVideoAd.this.onError(16384);
            } else {
                // 当前平台失败后，尝试剩余平台
                if (loadResult.platforms.size() > 0) {
                    loadResult.platforms.remove(RewardVideoAd.this.platform);
                    platformLoad(loadResult);
                } else {
                    loadState.set(0);
                    adRecord.status = -1;
                    AdReporter.reportRecord(adRecord);
                    RewardVideoAd.this.onError(25344);
                }
            }
        }

        @Override
        public void onLoad(String platform) {
            AdReporter.reportEvent(adSlot.slotId, 3, platform);
            if (listener != null) {
                listener.onRewardVideoAdLoad();
            }
        }

        @Override
        public void onReward(String platform) {
            LogUtil.d("JmRewardVideoAd : onRewar:  " + String.valueOf(platform));
            JmAdSlot slot = adSlot;
            String requestId = adRecord.requestId;
            // A missing user id or custom data is sent as an empty string, and the reward report
            // is tied to this load through its request id.
            String userId = slot.userId != null ? slot.userId : "";
            String customData = slot.customData != null ? slot.customData : "";

            AdReporter.reportReward(RewardParamsBuilder.build(slot.slotId, userId, customData, platform), requestId, true);
            if (listener != null) {
                listener.onReward();
            }
        }

        @Override
        public void onVideoComplete() {
            // Completion is only forwarded; nothing is reported or recorded.
            if (listener != null) {
                listener.onVideoComplete();
            }
        }
    };
}
