/*
 * Runs one splash ad request over the ordered platform map in a server response. It tries the
 * first entry, and if that fails before the ad is shown, it removes the entry and tries the next
 * one. SplashLoadCallback passes the response to loadPlatform. Each platform adapter then reports
 * back through eventListener, which stamps times on the shared report, sends event codes to
 * AdReporter and forwards results to the app's JmSplashListener. If onStop is followed by
 * onResume, the ad is reported to the app as closed.
 */
package com.calbetor.sdk.core.mix.sdk;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.calbetor.sdk.common.AdManager;
import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.listener.JmSplashListener;
import com.calbetor.sdk.common.dynamic.JMTTAdManagerHolder;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.common.proxy.ISplashAd;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.net.report.AdReporter;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.sdk.adapters.SplashAdListener;
import com.calbetor.sdk.core.mix.sdk.gdt.GdtSplashAd;
import com.calbetor.sdk.core.mix.sdk.adapters.jm.JmSplashAd;
import com.calbetor.sdk.core.mix.sdk.adapters.tt.TtSplashAd;
import com.calbetor.sdk.core.mix.sdk.adapters.tuia.TuiaSplashAd;
import com.qq.e.comm.managers.GDTADManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SplashAdController implements ISplashAd {
    /**
     * Passed to every adapter and filled in over the ad's lifetime (response, show, click and
     * close times). reportRecord sends it again at each of those points.
     */
    public AdEventRecord report = new AdEventRecord();
    /**
     * Created on the thread that builds the controller, so that thread needs a Looper.
     * SplashLoadCallback clears everything queued on it once the server replies.
     */
    public Handler handler = new Handler();
    /**
     * True only when the activity is non-null and the slot has a non-empty slotId.
     */
    public boolean isInit;

    Activity mActivity;
    
    public JmAdSlot adSlot;

    JmSplashListener splashListener;

    /**
     * 容器
     */
    ViewGroup container;
    /**
     * 广告数据
     */
    AdResponse adResponse;
    /**
     * 当前请求的平台 GDT TT JM TUIA
     */
    String platform;
    /**
     * Once this is true, SplashLoadCallback ignores both the server response and the server error.
     */
    AtomicBoolean timeoutFired = new AtomicBoolean(false);
    /**
     * 标记是否显示
     */
    private boolean displayed;

    /**
     * 标记是否终止
     */
    private boolean stopped;

    /**
     * adSlot and the listener are stored even when validation fails, but activity and container
     * are kept only for valid input, so they stay null otherwise.
     */
    public SplashAdController(Activity activity, JmAdSlot adSlot, ViewGroup container, JmSplashListener jmSplashListener) {
        boolean valid = true;
        if (activity == null) {
            Log.e("calbetor_tag", "Activity 不能为空");
            valid = false;
            isInit = false;
        } else if (adSlot == null || TextUtils.isEmpty(adSlot.slotId)) {
            Log.e("calbetor_tag", "slotId 不能为空");
            valid = false;
            isInit = false;
        } else {
            isInit = true;
        }
        this.adSlot = adSlot;
        this.splashListener = jmSplashListener;
        if (valid) {
            this.mActivity = activity;
            this.container = container;
        }
    }

    final void onAdError(AdError adError) {
        if (splashListener != null) {
            // Delivered later through the handler from Utils.getUiHandler() rather than called
            // directly on the reporting thread.
            Utils.getUiHandler().post(new Runnable() {
                @Override
                public final void run() {
                    splashListener.onAdError(adError);
                }
            });
        }
    }

    /**
     * 开屏事件回调
     */
    SplashAdListener eventListener = new SplashAdListener() {

        @Override
        public final void onShown(final String platform) {
            // Set first, so that any later onFailed is handled as a close instead of a fallback to
            // another platform.
            displayed = true;
            // Event codes as used in this class: 1 before a platform request, 2 on failure, 3 on
            // load, 4 on show, 5 on click.
            AdReporter.reportEvent(adSlot.slotId, 4, platform);
            if (splashListener != null) {
                // The show time, status 1 and the record upload happen only when an app listener
                // exists.
                report.showTime = System.currentTimeMillis();
                report.status = 1;
                AdReporter.reportRecord(report);
                splashListener.onDisplayAd(SplashAdController.this);
            }
        }

        @Override
        public final void onClicked(String platform) {
            AdReporter.reportEvent(adSlot.slotId, 5, platform);
            report.clickTime = System.currentTimeMillis();
            AdReporter.reportRecord(report);
            if (splashListener != null) {
                splashListener.onClickAd();
            }
        }

        @Override
        public final void onClosed() {
            report.closeTime = System.currentTimeMillis();
            AdReporter.reportRecord(report);
            if (splashListener != null) {
                splashListener.onCloseAd();
            }
        }

        @Override
        public final void onFailed(AdError adError, String platform) {
            Log.w("calbetor---", "splash: onAdError platform:" + platform + " errorMsg: " + adError.getErrorMsg());
            AdReporter.reportEvent(adSlot.slotId, 2, platform);
            // After the ad has been shown, a failure ends it for the app as a close, and no other
            // platform is tried.
            if (displayed) {
                if (splashListener != null) splashListener.onCloseAd();
            } else {
                // Error 25345 stops the fallback at once and reaches the app as that error. The
                // record is not sent and the remaining platforms are not tried.
                if (adError.getErrorCode() == 25345) {
                    onError(25345);
                    return;
                }

                // The failed entry must be removed because loadPlatform always takes the first
                // entry and would pick it again. Example: with {GDT, TT}, GDT fails, GDT is
                // removed and TT loads; TT fails, TT is removed, loadPlatform sees an empty map
                // and reports 25344.
                if (adResponse.platforms.size() > 0) {
                    // Removes by the controller's last chosen platform key, not by the platform
                    // argument of this callback.
                    adResponse.platforms.remove(SplashAdController.this.platform);
                    loadPlatform(adResponse);
                } else {
                    // 没有可尝试的平台了
                    report.status = -1;
                    // Reached only if the map was already empty when the failure arrived. The
                    // record is marked -1 and the adapter's own error is passed on.
                    AdReporter.reportRecord(report);
                    onAdError(adError);
                }
            }
        }

        @Override
        public final void onLoaded(String platform) {
            AdReporter.reportEvent(adSlot.slotId, 3, platform);
            if (splashListener != null) splashListener.onRequestSuccess();
        }
    };

    /**
     * Builds the AdError from a numeric code with ErrorUtils, then posts it to the listener the
     * same way onAdError does.
     */
    public final void onError(int errorCode) {
        if (splashListener != null) {
            Utils.getUiHandler().post(new Runnable() {
                @Override
                public final void run() {
                    splashListener.onAdError(ErrorUtils.getErrorInfo(errorCode));
                }
            });
        }
    }

    @Override
    public final void onStop() {
        // Only sets a flag; the close is delivered on a later onResume.
        stopped = true;
    }

    @Override
    public final void onResume() {
        Log.w("---", "onResume " + stopped + "  jmSplashListener" + splashListener);
        // stopped is never reset, so every onResume after an onStop calls onCloseAd again.
        if (stopped) {
            if (splashListener != null) {
                splashListener.onCloseAd();
            }
        }
    }

    @Override
    public final void recyclerView() {
        // After this, loadPlatform would hand a null activity to the adapters.
        this.mActivity = null;
    }


    /**
     * 根据 平台去请求相关接口
     */
    void loadPlatform(AdResponse response) {
        if (response.platforms.size() > 0) {
            // Takes the first entry of the map, so the try order is the map's iteration order.
            // Each of these two lines starts a new iterator, and both read the same first entry.
            platform = response.platforms.entrySet().iterator().next().getKey();
            String adPosId = response.platforms.entrySet().iterator().next().getValue();
            switch (platform) {
                case "GDT":
                    // GDT, TT and TUIA each check that the SDK is present and then that it is
                    // initialized. Each missing case goes to onFailed with its own code, which
                    // drops this platform and runs loadPlatform again within the same call.
                    if (AdManager.hasGDT) {
                        if (GDTADManager.getInstance().isInitialized()) {
                            AdReporter.reportEvent(adSlot.slotId, 1, "GDT");
                            GdtSplashAd gdtSplashAd = new GdtSplashAd(mActivity, adPosId, container, eventListener, report);
                            // The fetch starts only when the adapter has built both a container
                            // and an SDK ad object.
                            if (gdtSplashAd.container != null && gdtSplashAd.splashAD != null) {
                                gdtSplashAd.splashAD.fetchAndShowIn(gdtSplashAd.container);
                            }
                        } else {
                            LogUtil.e("没有初始化广点通SDK");
                            eventListener.onFailed(ErrorUtils.getErrorInfo(25352), "GDT");
                            return;
                        }
                    } else {
                        LogUtil.e("没有配置广点通SDK");
                        eventListener.onFailed(ErrorUtils.getErrorInfo(25346), "GDT");
                    }
                    break;
                case "JM":
                    // JM is driven by the response's dataJson, copied onto the slot, rather than
                    // by a position id.
                    adSlot.dataJson = response.dataJson;
                    AdReporter.reportEvent(adSlot.slotId, 1, "JM");
                    new JmSplashAd(adSlot, mActivity, container, eventListener, report);
                    // Loaded is reported right after the adapter is constructed, not by the
                    // adapter itself.
                    eventListener.onLoaded("JM");
                    break;
                case "TT":
                    if (AdManager.hasTT) {
                        if (JMTTAdManagerHolder.sInit) {
                            AdReporter.reportEvent(adSlot.slotId, 1, "TT");
                            new TtSplashAd(mActivity, adPosId, container, eventListener, report);
                        } else {
                            LogUtil.e("没有初始化穿山甲SDK");
                            eventListener.onFailed(ErrorUtils.getErrorInfo(25353), "TT");
                            return;
                        }
                    } else {
                        LogUtil.e("没有配置穿山甲SDK");
                        eventListener.onFailed(ErrorUtils.getErrorInfo(25347), "TT");
                    }
                    break;
                case "TUIA":
                    if (AdManager.hastuia) {
                        if (AdManager.hasInitTuia) {
                            // Unlike the other platforms, TUIA sends no request event (code 1)
                            // first.
                            new TuiaSplashAd(mActivity, adPosId, container, eventListener, report);
                        } else {
                            LogUtil.e("没有初始化交互通广告");
                            // Both TUIA failure cases use code 25360.
                            eventListener.onFailed(ErrorUtils.getErrorInfo(25360), "TUIA");
                            return;
                        }
                    } else {
                        LogUtil.e("没有配置交互通广告");
                        eventListener.onFailed(ErrorUtils.getErrorInfo(25360), "TUIA");
                    }
                    break;
                default:
                    // An unknown platform name ends the attempt with 25344 without trying the
                    // remaining entries.
                    onAdError(ErrorUtils.getErrorInfo(25344));
                    break;

            }
        } else {
            // 全部都尝试完了 还是没显示
            onAdError(ErrorUtils.getErrorInfo(25344));
        }
    }
}
