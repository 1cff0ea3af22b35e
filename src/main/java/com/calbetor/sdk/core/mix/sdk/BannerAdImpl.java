/*
 * Loads a banner ad for one slot by asking the ad server which platforms can fill it, then
 * building the platform-specific banner for the first platform in the response. A shared callback
 * gathers every platform's events here: each is reported with an event code, written into the
 * current AdEventRecord and passed to the caller's listener. When a platform fails, its entry is
 * removed from the response's platform map and the next one is tried, until the map is empty.
 * loadAd works only after a constructor that received four non-null arguments, and destroy
 * releases whichever platform banners were created.
 */
package com.calbetor.sdk.core.mix.sdk;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.calbetor.sdk.common.AdManager;
import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.listener.JmBannerListener;
import com.calbetor.sdk.common.dynamic.ChannelController;
import com.calbetor.sdk.common.dynamic.JMTTAdManagerHolder;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.common.proxy.IBannerAd;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.net.report.AdReporter;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.net.response.AdResponseListener;
import com.calbetor.sdk.core.mix.sdk.adapters.BannerAdCallback;
import com.calbetor.sdk.core.mix.sdk.gdt.GdtBannerAd;
import com.calbetor.sdk.core.mix.sdk.platform.jm.JmBannerAd;
import com.calbetor.sdk.core.mix.sdk.request.AdRequestLoader;
import com.calbetor.sdk.core.mix.sdk.platform.tt.TtBannerAd;
import com.qq.e.comm.managers.GDTADManager;

public final class BannerAdImpl implements IBannerAd {
    /**
     * Set only when the constructor got all its arguments; loadAd refuses to request while it is
     * false.
     */
    private boolean isInit;
    private Activity mActivity;
    private ViewGroup container;
    private JmAdSlot adSlot;
    private JmBannerListener listener;
    private GdtBannerAd gdtBanner;
    private JmBannerAd jmBanner;
    /**
     * Key of the platform now being tried, so a failure can remove exactly that entry from the
     * response.
     */
    private String platform;
    /**
     * Last server response, whose platform map shrinks as platforms fail; the fallback in the
     * callback reads it.
     */
    private AdResponse response;
    private TtBannerAd ttBanner;

    /**
     * Replaced by initRecord on every request; each platform ad keeps the record that was current
     * when it was built.
     */
    private AdEventRecord adRecord = new AdEventRecord();
    /**
     * Shared by every platform ad; it reports event code 3 on request success, 4 on display, 5 on
     * click and 2 on error, while loadResult reports 1 when it creates a platform ad.
     */
    private BannerAdCallback callback = new BannerAdCallback() {
        @Override
        public final void onDisplay(String platformName) {
            AdReporter.reportEvent(adSlot.slotId, 4, platformName);
            if (listener != null) {
                // Timestamp and status are written only when a listener exists, which holds
                // whenever the constructor finished normally.
                adRecord.showTime = System.currentTimeMillis();
                adRecord.status = 1;
                listener.onDisplayAd();
            }
        }

        @Override
        public final void onClick(String platformName) {
            AdReporter.reportEvent(adSlot.slotId, 5, platformName);
            adRecord.clickTime = System.currentTimeMillis();
            // The record is sent on click and again on close, each time with whatever times it
            // holds so far.
            AdReporter.reportRecord(adRecord);
            if (listener != null) {
                listener.onClickAd();
            }
        }

        @Override
        public final void onClose() {
            adRecord.closeTime = System.currentTimeMillis();
            AdReporter.reportRecord(adRecord);
            if (listener != null) {
                listener.onCloseAd();
            }
        }

        @Override
        public final void onError(AdError error, String platformName) {
            Log.w("adsdk---", "banner 错误: " + error.getErrorMsg() + "  平台:" + platformName);
            AdReporter.reportEvent(adSlot.slotId, 2, platformName);
            // While entries remain, the failed key is dropped and loadResult takes the new first
            // entry; if that removal empties the map, loadResult reports 25344 itself. For
            // example, with TT listed before JM and TT failing, the map shrinks to JM and a JM
            // banner is built.
            if (response.platforms.size() > 0) {
                // fall back to the next platform of the response
                response.platforms.remove(platform);
                loadResult(response);
            } else {
                adRecord.status = -1;
                AdReporter.reportRecord(adRecord);
                BannerAdImpl.this.onError(25344);
            }
        }

        @Override
        public final void onRequestSuccess(String platformName) {
            AdReporter.reportEvent(adSlot.slotId, 3, platformName);
            if (listener != null) {
                listener.onRequestSuccess(BannerAdImpl.this);
            }
        }

        @Override
        public final void onTimeEnd() {
            LogUtil.d("bannerAd  onTimeEnd");
            // Starts a whole new request with a fresh record instead of reusing the current
            // response.
            loadAd();
        }
    };

    public BannerAdImpl(Activity activity, ViewGroup adContainer, JmAdSlot slot, JmBannerListener listener) {
        // With a bad argument, isInit stays false and the other fields stay null, so every later
        // loadAd reports error 25088.
        if (activity == null || slot == null || adContainer == null || listener == null) {
            Log.e("adsdk_tag", "请重新检查您的参数");
            this.isInit = false;
            return;
        }
        this.isInit = true;
        this.mActivity = activity;
        this.container = adContainer;
        this.adSlot = slot;
        this.listener = listener;
    }

    private void initRecord() {
        adRecord = new AdEventRecord();
        adRecord.requestId = Utils.getRequestId();
        adRecord.slot_id = adSlot.slotId;
    }

    public final void loadAd() {
        // A channel block and a failed construction both end in the same error 25088 through the
        // listener.
        if (!ChannelController.canRequestAd() || !isInit) {
            onError(25088);
            return;
        }
        requestAd();
    }

    private void requestAd() {
        try {
            initRecord();
            adRecord.requestTime = System.currentTimeMillis();
            AdRequestLoader.load(adSlot, new AdResponseListener() {
                @Override
                public final void onResponse(AdResponse adResponse) {
                    // Stored before loadResult so the callback's fallback edits this same platform
                    // map.
                    response = adResponse;
                    adRecord.responseTime = System.currentTimeMillis();
                    // Clears any banner already in the container, such as one shown before an
                    // onTimeEnd refresh.
                    container.removeAllViews();
                    loadResult(response);
                }

                @Override
                public final void onError(AdError error) {
                    adRecord.responseTime = System.currentTimeMillis();
                    // A failed server request is reported under the name JM, and no record is sent
                    // for it.
                    AdReporter.reportEvent(adSlot.slotId, 2, "JM");
                    if (listener != null) {
                        listener.onAdError(error);
                    }
                }
            });
        } catch (Exception e) {
            // A failure to start the request is only printed; the listener gets no callback for
            // it.
            e.printStackTrace();
        }
    }

    private void onAdError(AdError adError) {
        if (this.listener != null) {
            this.listener.onAdError(adError);
        }
    }

    private void onError(int errorCode) {
        if (this.listener != null) {
            this.listener.onAdError(ErrorUtils.getErrorInfo(errorCode));
        }
    }

    @Override
    public final void destroy() {
        // Each platform's object is released only if that platform was created; fields other than
        // mActivity keep their references.
        if (!(this.ttBanner == null || this.ttBanner.expressAd == null)) {
            this.ttBanner.expressAd.destroy();
        }
        if (!(this.gdtBanner == null || this.gdtBanner.banner == null)) {
            this.gdtBanner.banner.destroy();
        }
        if (this.jmBanner != null) {
            if (this.jmBanner.adView != null) {
                this.jmBanner.adView.release();
            }
            if (this.jmBanner.controller != null) {
                this.jmBanner.controller.stop();
            }
        }
        this.mActivity = null;
    }

    private void loadResult(AdResponse adResponse) {
        try {
            // Covers both an empty server reply and a map emptied by earlier fallbacks.
            if (adResponse.platforms.size() <= 0) {
                onAdError(ErrorUtils.getErrorInfo(25344));
                return;
            }
            // Key and value both come from the first entry in the map's iteration order, so they
            // belong to the same platform.
            this.platform = adResponse.platforms.entrySet().iterator().next().getKey();
            String adPosId = adResponse.platforms.entrySet().iterator().next().getValue();
            LogUtil.i("加载banner广告平台:" + this.platform);
            String str = this.platform;
            // 65535 is the no-match marker that sends unknown names to the default branch.
            char c = 65535;
            // Hash first, then equals, so a different string with a matching hash still falls
            // through; for example "JM" hashes to 74*31+77 = 2371.
            switch (str.hashCode()) {
                case 2371:
                    if (str.equals("JM")) {
                        c = 2;
                        break;
                    }
                    break;
                case 2688:
                    if (str.equals("TT")) {
                        c = 1;
                        break;
                    }
                    break;
                case 70423:
                    if (str.equals("GDT")) {
                        c = 0;
                        break;
                    }
                    break;
                case 2586457:
                    if (str.equals("TUIA")) {
                        c = 3;
                        break;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    // A missing configuration (25346) and a missing initialisation (25352) both go
                    // through callback.onError, so the next platform is tried.
                    if (!AdManager.hasGDT) {
                        LogUtil.e("没有配置广点通SDK");
                        callback.onError(ErrorUtils.getErrorInfo(25346), "GDT");
                        return;
                    } else if (GDTADManager.getInstance().isInitialized()) {
                        AdReporter.reportEvent(adSlot.slotId, 1, "GDT");
                        this.gdtBanner = new GdtBannerAd(this.mActivity, adPosId, this.container, this.adSlot, this.callback, this.adRecord);
                        return;
                    } else {
                        LogUtil.e("没有初始化广点通SDK");
                        callback.onError(ErrorUtils.getErrorInfo(25352), "GDT");
                        return;
                    }
                case 1:
                    if (!AdManager.hasTT) {
                        LogUtil.e("没有配置穿山甲SDK");
                        callback.onError(ErrorUtils.getErrorInfo(25347), "TT");
                        return;
                    } else if (JMTTAdManagerHolder.sInit) {
                        AdReporter.reportEvent(adSlot.slotId, 1, "TT");
                        this.ttBanner = new TtBannerAd(this.mActivity, adPosId, this.adSlot, this.container, this.callback, this.adRecord);
                        return;
                    } else {
                        LogUtil.e("没有初始化穿山甲SDK");
                        callback.onError(ErrorUtils.getErrorInfo(25353), "TT");
                        return;
                    }
                case 2:
                    // The JM banner takes its content from the response's dataJson, copied into
                    // the slot it is given.
                    this.adSlot.dataJson = adResponse.dataJson;
                    AdReporter.reportEvent(adSlot.slotId, 1, "JM");
                    this.jmBanner = new JmBannerAd(this.mActivity, this.adSlot, this.container, this.callback, this.adRecord);
                    return;
                case 3:
                    // TUIA is recognised but only treated as a failure, which moves on to the next
                    // platform.
                    callback.onError(ErrorUtils.getErrorInfo(25344), "TUIA");
                    return;
                default:
                    // An unrecognised name ends loading without trying the platforms that remain.
                    onAdError(ErrorUtils.getErrorInfo(25344));
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while picking or building a platform reports 25088 and stops the
            // fallback.
            onError(25088);
        }
    }
}
