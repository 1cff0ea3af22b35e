/*
 * Handles the server's answer to a MixNativeAd request and starts the first platform it lists. The
 * response is stored on the ad so that the ad's platformListener can fall back through the
 * remaining platforms if this one fails; the per-platform branches here match that fallback code.
 */
package com.calbetor.sdk.core.mix.sdk;

import com.calbetor.sdk.common.AdManager;
import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.dynamic.JMTTAdManagerHolder;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.mix.net.report.AdReporter;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.net.response.AdResponseListener;
import com.calbetor.sdk.core.mix.sdk.gdt.GdtNativeAd;
import com.calbetor.sdk.core.mix.sdk.platform.jm.JmNativeAd;
import com.calbetor.sdk.core.mix.sdk.platform.tt.TtNativeAd;
import com.qq.e.comm.managers.GDTADManager;

public final class MixNativeLoadCallback implements AdResponseListener {
    final MixNativeAd mixAd;

    public MixNativeLoadCallback(MixNativeAd nativeAd) {
        super();
        mixAd = nativeAd;
    }


    @Override
    public final void onResponse(AdResponse response) {
        // Must be stored before any platform starts, because a failure inside the switch calls
        // platformListener.onAdError, which reads mixAd.response.
        mixAd.response = response;
        mixAd.report.responseTime = System.currentTimeMillis();
        if (response.platforms.size() > 0) {
            // The first entry the platforms map's iterator yields is tried first; its value is
            // that platform's ad position id.
            mixAd.currentPlatform = response.platforms.entrySet().iterator().next().getKey();
            String adPosId = response.platforms.entrySet().iterator().next().getValue();
            switch (mixAd.currentPlatform) {
                case "GDT":
                    if (!AdManager.hasGDT) {
                        LogUtil.e("没有配置广点通SDK");
                        // A missing or uninitialised SDK counts as a platform failure and enters
                        // the fallback chain with its own error code.
                        mixAd.platformListener.onAdError(ErrorUtils.getErrorInfo(25346), "GDT");
                    } else {
                        if (GDTADManager.getInstance().isInitialized()) {
                            mixAd.gdtAd = new GdtNativeAd(mixAd.mActivity, mixAd.adSlot, adPosId, mixAd.platformListener, mixAd.report);
                        } else {
                            LogUtil.e("没有初始化广点通SDK");
                            mixAd.platformListener.onAdError(ErrorUtils.getErrorInfo(25352), "GDT");
                        }
                    }
                    break;
                case "TT":
                    if (!AdManager.hasTT) {
                        LogUtil.e("没有配置穿山甲SDK");
                        mixAd.platformListener.onAdError(ErrorUtils.getErrorInfo(25347), "TT");
                    } else {
                        if (JMTTAdManagerHolder.sInit) {
                            // The TT and JM branches report event 1 before constructing their ad;
                            // the GDT branch here does not.
                            AdReporter.reportEvent(mixAd.adSlot.slotId, 1, "TT");
                            mixAd.ttAd = new TtNativeAd(mixAd.mActivity, adPosId, mixAd.platformListener, mixAd.report);
                        } else {
                            LogUtil.e("没有初始化穿山甲SDK");
                            mixAd.platformListener.onAdError(ErrorUtils.getErrorInfo(25353), "TT");
                        }
                    }
                    break;
                case "JM":
                    mixAd.adSlot.dataJson = response.dataJson;
                    AdReporter.reportEvent(mixAd.adSlot.slotId, 1, "JM");
                    mixAd.jmAd = new JmNativeAd(mixAd.adSlot, mixAd.platformListener, mixAd.report);
                    break;
                case "TUIA":
                    // TUIA has no ad class here and is passed to the fallback chain as a failure
                    // with 25344.
                    mixAd.platformListener.onAdError(ErrorUtils.getErrorInfo(25344), "TUIA");
                    break;
                default:
                    // An unknown key is reported straight to the app without trying other
                    // platforms.
                    mixAd.onAdError(ErrorUtils.getErrorInfo(25344));
            }
        } else {
            mixAd.onAdError(ErrorUtils.getErrorInfo(25344));
        }
    }

    @Override
    public final void onError(AdError error) {
        // The request itself failed, so there is no response to fall back through; the failure is
        // reported under JM and the error is forwarded unchanged.
        mixAd.report.responseTime = System.currentTimeMillis();
        AdReporter.reportEvent(mixAd.adSlot.slotId, 2, "JM");
        if (mixAd.listener != null) {
            mixAd.listener.onAdError(error);
        }
    }
}
