/*
 * Wraps one native ad slot that several ad platforms can serve, trying them one after another
 * until one succeeds. MixNativeLoadCallback stores the server response and starts the first
 * platform. Every platform ad is built with platformListener: its onAdError removes the failed
 * platform and starts the next, and its success callbacks record the winning platform and view
 * before telling the app's listener. One AdEventRecord gathers timestamps and status across all
 * attempts and is sent through AdReporter at each stage. render and destroy act on whichever
 * platform ad has been created.
 */
package com.calbetor.sdk.core.mix.sdk;

import android.app.Activity;
import android.util.Log;

import com.calbetor.sdk.common.AdManager;
import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JMView;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.listener.JmNativeListener;
import com.calbetor.sdk.common.dynamic.JMTTAdManagerHolder;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.common.proxy.INativeAd;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.net.report.AdReporter;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.sdk.adapters.NativeAdListener;
import com.calbetor.sdk.core.mix.sdk.gdt.GdtNativeAd;
import com.calbetor.sdk.core.mix.sdk.platform.jm.JmNativeAd;
import com.calbetor.sdk.core.mix.sdk.platform.tt.TtNativeAd;
import com.qq.e.comm.managers.GDTADManager;

public final class MixNativeAd implements INativeAd {
    public JmAdSlot adSlot;
    /**
     * Set by the constructor; when false the object still exists, but no activity, slot or
     * listener is stored.
     */
    public boolean isInit;
    /**
     * Set by MixNativeLoadCallback.onResponse; its platforms map shrinks as failed platforms are
     * removed during fallback.
     */
    AdResponse response;
    Activity mActivity;
    JmNativeListener listener;
    /**
     * Key of the platform being tried now, taken from response.platforms; platform, by contrast,
     * is set only once a platform reports success.
     */
    String currentPlatform;
    /**
     * Key of the platform that succeeded, which render uses to choose an ad; null until
     * onRequestSuccess or onRenderSuccess runs.
     */
    public String platform;
    JmNativeAd jmAd;
    GdtNativeAd gdtAd;
    TtNativeAd ttAd;
    /**
     * One record shared by every platform attempt and passed into each platform ad, so timestamps
     * build up across fallbacks.
     */
    public AdEventRecord report = new AdEventRecord();
    private JMView adView;

    public MixNativeAd(Activity ctx, JmAdSlot slot, JmNativeListener listener) {
        boolean valid = true;
        // If any argument is null, nothing is stored, so the later listener checks find null and
        // stay silent.
        if (ctx == null || slot == null || listener == null) {
            Log.e("calbetor_tag", "请重新检查您的参数");
            isInit = false;
            valid = false;
        } else {
            isInit = true;
        }

        if (valid) {
            mActivity = ctx;
            adSlot = slot;
            this.listener = listener;
        }
    }

    @Override
    public final JMView getAdView() {
        return this.adView;
    }

    @Override
    public final void destroy() {
        // Releases the GDT view and the TT ad when present, then drops the activity reference.
        if (gdtAd != null && gdtAd.adView != null) {
            gdtAd.adView.destroy();
        }
        if (ttAd != null && ttAd.ad != null) {
            ttAd.ad.destroy();
        }
        mActivity = null;
    }

    @Override
    public final void render() {
        LogUtil.d("JmNativeAd: invoke render");
        // Must follow a success callback, because platform is set only there; an unknown key
        // renders nothing.
        switch (platform) {
            case "JM":
                if (jmAd != null && jmAd.ad != null) {
                    jmAd.ad.render();
                }
                break;
            case "GDT":
                if (gdtAd != null && gdtAd.adView != null) {
                    gdtAd.adView.render();
                }
                break;
            case "TT":
                if (ttAd != null && ttAd.ad != null) {
                    ttAd.ad.render();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns a numeric code into an AdError through ErrorUtils, while onAdError forwards an AdError
     * that is already built; neither does anything without a listener.
     */
    public final void onError(int errorCode) {
        if (listener != null) {
            listener.onAdError(ErrorUtils.getErrorInfo(errorCode));
        }
    }

    final void onAdError(AdError error) {
        if (listener != null) {
            listener.onAdError(error);
        }
    }

    /**
     * The one listener given to every platform ad; it reports each event, updates the shared
     * record and forwards to the app's listener with this wrapper as the ad.
     */
    NativeAdListener platformListener = new NativeAdListener() {
        @Override
        public final void onDisplayAd(String platform) {
            LogUtil.e("JmNativeAd: onDisplayAd");
            AdReporter.reportEvent(adSlot.slotId, 4, platform);
            if (listener != null) {
                // Show time and status are recorded only when an app listener exists, whereas
                // click and close times are recorded regardless.
                report.showTime = System.currentTimeMillis();
                report.status = 1;
                AdReporter.reportRecord(report);
                listener.onDisplayAd();
            }
        }

        @Override
        public final void onClickAd(String platform) {
            LogUtil.e("JmNativeAd: onClickAd");
            AdReporter.reportEvent(adSlot.slotId, 5, platform);
            report.clickTime = System.currentTimeMillis();
            AdReporter.reportRecord(report);
            if (listener != null) {
                listener.onClickAd();
            }
        }

        @Override
        public final void onCloseAd() {
            LogUtil.e("JmNativeAd: onCloseAd");
            report.closeTime = System.currentTimeMillis();
            AdReporter.reportRecord(report);
            if (listener != null) {
                listener.onCloseAd();
            }
        }

        @Override
        public final void onAdError(AdError adError, String platform) {
            LogUtil.e("JmNativeAd: onAdError" + platform + " error: " + adError.getErrorMsg());
            AdReporter.reportEvent(adSlot.slotId, 2, platform);
            // Fall back to the next platform of the response unless error 25350 was reported
            if (response.platforms.size() > 0 && adError.getErrorCode() != 25350) {
                response.platforms.remove(currentPlatform);
                if (response.platforms.size() > 0) {
                    // The next platform is the first entry the map's iterator yields after the
                    // removal; the key and value lookups each start a new iterator over the same
                    // map.
                    currentPlatform = response.platforms.entrySet().iterator().next().getKey();
                    String adPosId = response.platforms.entrySet().iterator().next().getValue();
                    switch (currentPlatform) {
                        case "GDT":
                            if (!AdManager.hasGDT) {
                                LogUtil.e("没有配置广点通SDK");
                                // A platform that cannot be used re-enters this method, so the
                                // chain moves on to the next entry without building an ad.
                                platformListener.onAdError(ErrorUtils.getErrorInfo(25346), "GDT");
                            } else {
                                if (GDTADManager.getInstance().isInitialized()) {
                                    gdtAd = new GdtNativeAd(mActivity, adSlot, adPosId, platformListener, report);
                                } else {
                                    LogUtil.e("没有初始化广点通SDK");
                                    platformListener.onAdError(ErrorUtils.getErrorInfo(25352), "GDT");
                                }
                            }
                            break;
                        case "TT":
                            if (!AdManager.hasTT) {
                                LogUtil.e("没有配置穿山甲SDK");
                                platformListener.onAdError(ErrorUtils.getErrorInfo(25347), "TT");
                            } else {
                                if (JMTTAdManagerHolder.sInit) {
                                    AdReporter.reportEvent(adSlot.slotId, 1, "TT");
                                    ttAd = new TtNativeAd(mActivity, adPosId, platformListener, report);
                                } else {
                                    LogUtil.e("没有初始化穿山甲SDK");
                                    platformListener.onAdError(ErrorUtils.getErrorInfo(25353), "TT");
                                }
                            }
                            break;
                        case "JM":
                            adSlot.dataJson = response.dataJson;
                            AdReporter.reportEvent(adSlot.slotId, 1, "JM");
                            jmAd = new JmNativeAd(adSlot, platformListener, report);
                            break;
                        case "TUIA":
                            platformListener.onAdError(ErrorUtils.getErrorInfo(25344), "TUIA");
                            break;
                        default:
                            // An unrecognised platform key ends the chain, sending 25344 straight
                            // to the app with no further fallback.
                            MixNativeAd.this.onAdError(ErrorUtils.getErrorInfo(25344));
                    }
                } else {
                    MixNativeAd.this.onAdError(ErrorUtils.getErrorInfo(25344));
                }
            } else {
                // Reached when the map is already empty or the error code is 25350; the record is
                // closed with status -1 and the app receives 25344 rather than the platform's own
                // error.
                report.status = -1;
                AdReporter.reportRecord(report);
                MixNativeAd.this.onError(25344);
            }
        }

        @Override
        public final void onRequestSuccess(JMView adView, String platform) {
            // Records the winning platform so that render dispatches to it.
            MixNativeAd.this.platform = platform;
            LogUtil.e("JmNativeAd: onRequestSuccess");
            AdReporter.reportEvent(adSlot.slotId, 3, platform);
            if (listener != null) {
                // The view is kept only when a listener exists, so without one getAdView returns
                // null.
                MixNativeAd.this.adView = adView;
                listener.onRequestSuccess(MixNativeAd.this);
            }
        }

        @Override
        public final void onRenderSuccess(JMView adView, String platform) {
            MixNativeAd.this.platform = platform;
            LogUtil.e("JmNativeAd: onRenderSuccess");
            if (listener != null) {
                MixNativeAd.this.adView = adView;
                listener.onRenderSuccess(MixNativeAd.this);
            }
        }

        @Override
        public final void onRenderFailed(JMView adView) {
            if (listener != null) {
                MixNativeAd.this.adView = adView;
                listener.onRenderFailed(MixNativeAd.this);
            }
        }
    };
}
