/*
 * Wraps a full-screen video ad behind one shared instance, where the ad comes from either a GDT
 * interstitial or the JM adapter. getInstance stores the activity, slot and listener. An
 * AdResponse then arrives through InsertVideoLoadCallback, and loadResponse tries its platforms
 * one at a time, falling through to the next when one fails. The anonymous videoCallback receives
 * every adapter event, reports it through AdReporter and the AdEventRecord, and forwards it to the
 * host listener. loadState links loading and showing: onVideoCached sets it to 2 and records the
 * platform, show acts only at 2, and show or any error sets it back to 0.
 */
package com.calbetor.sdk.core.mix.sdk;

import android.app.Activity;
import android.util.Log;

import com.calbetor.sdk.common.AdManager;
import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.listener.JmInsertVideoListener;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.common.proxy.IInsertVideoAd;
import com.calbetor.sdk.core.inner.AdRecycler;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.net.report.AdReporter;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.sdk.adapters.InsertVideoCallback;
import com.calbetor.sdk.core.mix.sdk.adapters.jm.JmInsertVideoAd;
import com.calbetor.sdk.core.mix.sdk.gdt.GdtInterstitialVideoAd;
import com.qq.e.comm.managers.GDTADManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全屏封装类
 */
public class InsertVideoAdImpl implements IInsertVideoAd {

    public JmInsertVideoListener listener;

    public JmAdSlot adSlot;

    Activity mActivity;

    JmInsertVideoAd jmAd;

    GdtInterstitialVideoAd gdtAd;

    String platform;

    AdResponse response;

    /**
     * Static, so it reflects only the arguments of the most recent getInstance call.
     */
    public static boolean isInit;

    public static InsertVideoAdImpl instance;

    /**
     * One record is shared by all platform attempts and by successive loads. Its times and status
     * are overwritten, not reset, and it is sent by AdReporter.reportRecord on final failure,
     * show, click and close.
     */
    public AdEventRecord adRecord = new AdEventRecord();

    /**
     * 0 means nothing is ready to show and 2 means a video is cached. show reads it, while
     * onVideoCached, show and the error paths write it.
     */
    public AtomicInteger loadState = new AtomicInteger(0);

    /**
     * Creates the single instance lazily under a class lock, then stores the activity, slot and
     * listener only when all three are non-null. Otherwise it logs and returns the instance with
     * its previous values; isInit tells which case happened.
     */
    public static InsertVideoAdImpl getInstance(Activity activity, JmAdSlot adSlot, JmInsertVideoListener listener) {
        if (instance == null) {
            synchronized (InsertVideoAdImpl.class) {
                if (instance == null) {
                    instance = new InsertVideoAdImpl();
                }
            }
        }
        if (activity != null && adSlot != null && listener != null) {
            isInit = true;
        } else {
            Log.e("calbetor_tag", "请重新检查您的参数");
            isInit = false;
        }
        if (isInit) {
            instance.mActivity = activity;
            instance.adSlot = adSlot;
            instance.listener = listener;
        }
        return instance;
    }

    @Override
    public void show(Activity activity){
        if (activity != null) {
            // A video that was never cached, or was already shown, leaves the state at 0, so the
            // call does nothing.
            if (loadState.get() == 2) {//加载好了，才会去展示。
              // cachedPlatform, set in onVideoCached, picks the adapter; any other name matches no
              // case and leaves the state at 2.
              switch (cachedPlatform) {
                    case "GDT":
                        if (gdtAd != null) {
                            if (gdtAd.interstitial != null) {
                                LogUtil.d("7777");
                                gdtAd.interstitial.showFullScreenAD(activity);
                            }
                            // The state returns to 0 even when the interstitial is missing, so a
                            // second show needs a new load.
                            loadState.set(0);
                        }
                        break;
                    case "JM":
                        if (jmAd != null) {
                            LogUtil.d("InnerInsertFullVideoAd  isLoad:" + jmAd.isLoaded);
                            if (jmAd.isLoaded) {
                                if (jmAd.videoAd != null) {
                                    jmAd.videoAd.showAd(activity);
                                    // Clearing the adapter's own flag as well keeps a later show
                                    // from replaying the same video.
                                    jmAd.isLoaded = false;
                                }
                            }
                            loadState.set(0);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Error route that does not try another platform: it clears the state and passes the AdError
     * straight to the host.
     */
    final void onAdError(AdError error) {
        loadState.set(0);
        if (listener != null) {
            listener.onAdError(error);
        }
    }

    /**
     * Same as onAdError, but first turns the numeric code into an AdError through ErrorUtils.
     */
    public final void onError(int errorCode) {
        loadState.set(0);
        if (listener != null) {
            listener.onAdError(ErrorUtils.getErrorInfo(errorCode));
        }
    }

    @Override
    public void destroy() {
        // Only the GDT interstitial is closed here. Once listener is null, later adapter callbacks
        // still report events but reach no host code.
        if (gdtAd != null && gdtAd.interstitial != null) {
            gdtAd.interstitial.close();
            gdtAd.interstitial.destroy();
        }
        AdRecycler.clearContext();
        mActivity = null;
        listener = null;
    }

    /**
     * 加载response ，解析返回 platform
     */
    void loadResponse(AdResponse response) {
        // Takes the first entry in the map's iteration order as the current platform and its value
        // as the ad id. For TT, TUIA, or a GDT that is missing or uninitialised, it fails through
        // videoCallback.onAdError, which removes that platform and calls this method again. For
        // example, with entries GDT and JM, an uninitialised GDT leaves only JM, which is then
        // loaded. An unknown name goes to onAdError instead and ends the load without trying the
        // rest.
        if (response.platforms.size() > 0) {
            platform = response.platforms.entrySet().iterator().next().getKey();
            String adId = response.platforms.entrySet().iterator().next().getValue();
            switch (platform) {
                case "TT":
                    videoCallback.onAdError(ErrorUtils.getErrorInfo(25344), "TT");
                    break;
                case "GDT":
                    if (!AdManager.hasGDT) {
                        LogUtil.e("没有配置广点通SDK");
                        videoCallback.onAdError(ErrorUtils.getErrorInfo(25346), "GDT");
                        return;
                    }
                    if (!GDTADManager.getInstance().isInitialized()) {
                        LogUtil.e("没有初始化广点通SDK");
                        videoCallback.onAdError(ErrorUtils.getErrorInfo(25352), "GDT");
                        return;
                    }
                    AdReporter.reportEvent(adSlot.slotId, 1, "GDT");
                    // The adapter gets videoCallback and the shared adRecord, so its results come
                    // back through the handlers below.
                    gdtAd = new GdtInterstitialVideoAd(mActivity, adId, videoCallback, adRecord);
                    break;
                case "JM":
                    // The response's JSON is placed on the slot before the JM adapter is built
                    // from that slot.
                    adSlot.dataJson = response.dataJson;
                    AdReporter.reportEvent(adSlot.slotId, 1, "JM");
                    jmAd = new JmInsertVideoAd(adSlot, videoCallback, adRecord);
                    break;
                case "TUIA":
                    videoCallback.onAdError(ErrorUtils.getErrorInfo(25344), "TUIA");
                    break;
                default:
                    onAdError(ErrorUtils.getErrorInfo(25344));
                    break;
            }
        } else {
            //返回adId都为空
            onAdError(ErrorUtils.getErrorInfo(25344));
        }
    }

    /**
     * Shared by every adapter built in loadResponse. Each handler reports to AdReporter before
     * calling the host listener, and skips the listener when it is null.
     */
    InsertVideoCallback videoCallback = new InsertVideoCallback() {
        @Override
        public final void onAdReceive() { //广告请求成功的回调
            if (listener != null) {
                listener.onAdReceive();
            }
        }

        @Override
        public final void onAdError(AdError error, String platform) { //广告请求失败的回调

            Log.w("calbetor---", "insert: onAdError" + platform + " error: " + error.getErrorMsg());
            AdReporter.reportEvent(adSlot.slotId, 2, platform);
            // Removes the entry named by the outer platform field, which is the one loadResponse
            // last chose, rather than the platform argument. If entries remain, the next one is
            // tried. When the last one is gone, the record is marked -1 and sent, and the host
            // gets error 25344.
            response.platforms.remove(InsertVideoAdImpl.this.platform);
            if(response.platforms.size() > 0){
                loadResponse(response);
            }else{
                loadState.set(0);
                adRecord.status = -1;
                AdReporter.reportRecord(adRecord);
                onError(25344);
            }
        }

        @Override
        public final void onVideoCached(String platform) { //广告缓存好了的回调。
            // The state and cachedPlatform are both set before the listener runs, so a show call
            // made from onVideoCached finds the video ready.
            loadState.set(2);
            LogUtil.d("fullvideo: onVideoCached");
            cachedPlatform = platform;
            AdReporter.reportEvent(adSlot.slotId, 3, platform);
            if (listener != null) {
                listener.onVideoCached(InsertVideoAdImpl.this);
            }
        }

        @Override
        public final void onVideoComplete() { //视频播完了。
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public final void onVideoStart() {
            if (listener != null) {
                listener.onAdVideoStartPlay();
            }

        }

        @Override
        public final void onAdClose() { //广告关闭
            // The close time completes the record, which is sent again here.
            adRecord.closeTime = System.currentTimeMillis();
            AdReporter.reportRecord(adRecord);
            if (listener != null) {
                listener.onCloseAd();
            }
        }

        @Override
        public final void onAdClick(String platform) { //广告点击
            AdReporter.reportEvent(adSlot.slotId, 5, platform);
            adRecord.clickTime = System.currentTimeMillis();
            AdReporter.reportRecord(adRecord);
            if (listener != null) {
                listener.onClickAd();
            }
        }

        @Override
        public final void onAdShow(String platform) {
            AdReporter.reportEvent(adSlot.slotId, 4, platform);
            if (listener != null) {
                // Show time and status 1 are recorded and sent only when a listener is set, while
                // the show event itself is always reported.
                adRecord.showTime = System.currentTimeMillis();
                adRecord.status = 1;
                AdReporter.reportRecord(adRecord);
                listener.onDisplayAd();
            }

        }
    };
    /**
     * Platform name of the last cached video; only show reads it.
     */
    private String cachedPlatform;
}
