/*
 * Builds a draw-style video ad for one slot from a server response, creating the ad for the first
 * platform listed: TT and JM produce an ad, while TUIA and GDT are only counted as failures. A
 * shared callback reports each event, updates the AdEventRecord and passes the video playback
 * events to the caller's listener unchanged. Only error code 25344 makes it drop the failed
 * platform and try the next one; other errors go straight to the listener. The static loadResult
 * lets code in the same package start loading from a response.
 */
package com.calbetor.sdk.core.mix.sdk;

import android.app.Activity;
import android.util.Log;

import com.calbetor.sdk.common.AdManager;
import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JMView;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.listener.JmDrawVideoListener;
import com.calbetor.sdk.common.dynamic.JMTTAdManagerHolder;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.common.proxy.IDrawVideoAd;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.net.report.AdReporter;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.sdk.adapters.DrawVideoAdCallback;
import com.calbetor.sdk.core.mix.sdk.platform.jm.JmDrawVideoAd;
import com.calbetor.sdk.core.mix.sdk.platform.tt.TtDrawVideoAd;

public final class DrawVideoAdImpl implements IDrawVideoAd {

    /**
     * Public, as are adSlot and adRecord; false when the constructor got a null argument.
     */
    public boolean isInit;
    Activity mActivity;
    public JmAdSlot adSlot;
    JmDrawVideoListener listener;
    TtDrawVideoAd ttDrawVideo;
    /**
     * Handed to each platform ad at creation and never replaced here, so all events update one
     * record.
     */
    public AdEventRecord adRecord = new AdEventRecord();
    /**
     * Platform map that the fallback reads and shrinks when a platform fails with 25344.
     */
    AdResponse response;
    String platform;

    DrawVideoAdCallback callback = new DrawVideoAdCallback() {
        @Override
        public final void onDisplay(String platformName) {
            AdReporter.reportEvent(adSlot.slotId, 4, platformName);
            if (listener != null) {
                adRecord.showTime = System.currentTimeMillis();
                adRecord.status = 1;
                // Unlike the banner, the record is sent on display as well as on click.
                AdReporter.reportRecord(adRecord);
                listener.onDisplayAd();
            }
        }

        @Override
        public final void onClick(String platformName) {
            AdReporter.reportEvent(adSlot.slotId, 5, platformName);
            adRecord.clickTime = System.currentTimeMillis();
            AdReporter.reportRecord(adRecord);
            if (listener != null) {
                listener.onClickAd();
            }
        }

        @Override
        public final void onError(AdError error, String platformName) {
            Log.w("adsdk---", "JmNativeAd: onAdError" + platformName + " error: " + error.getErrorMsg());
            AdReporter.reportEvent(adSlot.slotId, 2, platformName);
            // Only 25344 triggers a fallback; any other error is passed to the listener without
            // trying another platform.
            if (error.getErrorCode() == 25344) {
                if (response.platforms.size() <= 0 || error.getErrorCode() == 25350) {
                    // Once no platforms remain, the failed record is sent and 25344 is reported.
                    adRecord.status = -1;
                    AdReporter.reportRecord(adRecord);
                    DrawVideoAdImpl.this.onError(25344);
                    return;
                }
                // fall back to the next platform of the response
                response.platforms.remove(platform);
                // Picks the new first entry, or reports 25344 if the removal emptied the map.
                loadResult(response);
                return;
            }
            listener.onAdError(error);
        }

        @Override
        public final void onRequestSuccess(JMView fragment, String platformName) {
            AdReporter.reportEvent(adSlot.slotId, 3, platformName);
            if (listener != null) {
                listener.onRequestSuccess(fragment, DrawVideoAdImpl.this);
            }
        }

        @Override
        public final void onRenderSuccess() {
            if (listener != null) {
                listener.onRenderSuccess();
            }
        }

        @Override
        public final void onVideoLoad() {
            if (listener != null) {
                listener.onVideoLoad();
            }
        }

        @Override
        public final void onPlayError(AdError error) {
            if (listener != null) {
                listener.onPlayError(error);
            }
        }

        @Override
        public final void onVideoPaused() {
            if (listener != null) {
                listener.onVideoAdPaused();
            }
        }

        @Override
        public final void onProgressUpdate(long total, long current) {
            if (listener != null) {
                listener.onProgressUpdate(total, current);
            }
        }

        @Override
        public final void onVideoComplete() {
            if (listener != null) {
                listener.onVideoAdComplete();
            }
        }

        @Override
        public final void onClickRetry() {
            if (listener != null) {
                listener.onClickRetry();
            }
        }

        @Override
        public final void onVideoStartPlay() {
            if (listener != null) {
                listener.onVideoAdStartPlay();
            }
        }
    };

    /**
     * A null argument leaves isInit false and the other fields unset.
     */
    public DrawVideoAdImpl(Activity activity, JmAdSlot slot, JmDrawVideoListener listener) {
        if (activity == null || slot == null || listener == null) {
            Log.e("adsdk_tag", "请重新检查您的参数");
            this.isInit = false;
            return;
        }
        this.isInit = true;
        this.mActivity = activity;
        this.adSlot = slot;
        this.listener = listener;
    }

    final void onAdError(AdError adError) {
        if (this.listener != null) {
            this.listener.onAdError(adError);
        }
    }

    public final void onError(int errorCode) {
        if (this.listener != null) {
            this.listener.onAdError(ErrorUtils.getErrorInfo(errorCode));
        }
    }

    @Override
    public final void destroy() {
        // Only a TT ad is held in a field and released; a JM ad is not kept.
        if (!(this.ttDrawVideo == null || this.ttDrawVideo.drawAd == null)) {
            this.ttDrawVideo.drawAd.destroy();
        }
        this.mActivity = null;
    }

    /**
     * Package-level way into the instance loadResult for the given ad.
     */
    static void loadResult(DrawVideoAdImpl drawVideo, AdResponse adResponse) {
        drawVideo.loadResult(adResponse);
    }

    void loadResult(AdResponse adResponse) {
        try {
            if (adResponse.platforms.size() <= 0) {
                onAdError(ErrorUtils.getErrorInfo(25344));
                return;
            }
            // Key and value come from the same first entry, so the position id matches the chosen
            // platform.
            this.platform = adResponse.platforms.entrySet().iterator().next().getKey();
            String adPosId = adResponse.platforms.entrySet().iterator().next().getValue();
            String str = this.platform;
            char c = 65535;
            // Same hash-then-equals check as the banner, with JM mapped to 1 and TT to 0; "TT"
            // hashes to 84*31+84 = 2688.
            switch (str.hashCode()) {
                case 2371:
                    if (str.equals("JM")) {
                        c = 1;
                        break;
                    }
                    break;
                case 2688:
                    if (str.equals("TT")) {
                        c = 0;
                        break;
                    }
                    break;
                case 70423:
                    if (str.equals("GDT")) {
                        c = 3;
                        break;
                    }
                    break;
                case 2586457:
                    if (str.equals("TUIA")) {
                        c = 2;
                        break;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    // A missing configuration gives 25347 and a missing initialisation gives
                    // 25353; neither is 25344, so the callback passes them to the listener instead
                    // of trying another platform.
                    if (!AdManager.hasTT) {
                        LogUtil.e("没有配置穿山甲SDK");
                        callback.onError(ErrorUtils.getErrorInfo(25347), "TT");
                        return;
                    } else if (JMTTAdManagerHolder.sInit) {
                        AdReporter.reportEvent(adSlot.slotId, 1, "TT");
                        this.ttDrawVideo = new TtDrawVideoAd(this.mActivity, adPosId, this.adSlot, this.callback, this.adRecord);
                        return;
                    } else {
                        LogUtil.e("没有初始化穿山甲SDK");
                        callback.onError(ErrorUtils.getErrorInfo(25353), "TT");
                        return;
                    }
                case 1:
                    // The JM ad reads its content from dataJson copied into the slot; the object
                    // is not stored, so destroy has nothing to release for it.
                    this.adSlot.dataJson = adResponse.dataJson;
                    AdReporter.reportEvent(adSlot.slotId, 1, "JM");
                    new JmDrawVideoAd(this.adSlot, this.mActivity, this.callback, this.adRecord);
                    return;
                case 2:
                    // TUIA and GDT only report 25344, which the callback treats as a reason to try
                    // the next platform.
                    callback.onError(ErrorUtils.getErrorInfo(25344), "TUIA");
                    return;
                case 3:
                    callback.onError(ErrorUtils.getErrorInfo(25344), "GDT");
                    return;
                default:
                    // An unrecognised name ends loading without any fallback.
                    onAdError(ErrorUtils.getErrorInfo(25344));
                    return;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            onError(25088);
        }
    }
}
