/*
 * Loads one interstitial by working through a server-supplied map of ad networks to slot ids, one
 * network at a time. InsertLoadCallback stores the response and calls loadAd. loadAd builds a JM,
 * TT or GDT ad from the first entry, all sharing adListener and adRecord. adListener reports each
 * event and forwards it to the caller's JmInsertListener. On error it drops the failed network and
 * calls loadAd again. show dispatches on the network that last reported success.
 */
package com.calbetor.sdk.core.mix.sdk;

import android.app.Activity;
import android.util.Log;

import com.calbetor.sdk.common.AdManager;
import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.listener.JmInsertListener;
import com.calbetor.sdk.common.dynamic.JMTTAdManagerHolder;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.common.proxy.IInsertAd;
import com.calbetor.sdk.core.inner.AdRecycler;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.net.report.AdReporter;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.sdk.adapters.InterstitialAdListener;
import com.calbetor.sdk.core.mix.sdk.gdt.GdtInterstitialAd;
import com.calbetor.sdk.core.mix.sdk.adapters.jm.JmInsert;
import com.calbetor.sdk.core.mix.sdk.adapters.tt.TTInsertAd;
import com.qq.e.comm.managers.GDTADManager;

public final class JmInsertAd implements IInsertAd {
    /**
     * Its slotId tags every event report made here.
     */
    public JmAdSlot adSlot;
    /**
     * False when any constructor argument was null; adSlot, mActivity and insertListener then stay
     * null.
     */
    public boolean isInit;
    /**
     * Shared with every adapter; response, show, click and close times are written into it and
     * sent with reportRecord.
     */
    public AdEventRecord adRecord = new AdEventRecord();
    /**
     * Its platforms map shrinks as adListener.onAdError removes each network that fails.
     */
    AdResponse adResponse;
    /**
     * Key of the entry loadAd picked last; the error path removes this key, not the adSource
     * string the adapter passes in.
     */
    String adNetwork;
    InterstitialAdListener adListener = new InterstitialAdListener() {

        @Override
        public void onRequestSuccess(String adSource) {

            LogUtil.d("insert: onRequestSuccess" + adSource);
            // show and show(Activity) dispatch on this value; until it is set it is "", so both do
            // nothing.
            JmInsertAd.this.adSource = adSource;

            AdReporter.reportEvent(adSlot.slotId, 3, adSource);
            if (insertListener != null) {
                insertListener.onRequestSuccess(JmInsertAd.this);
            }
        }

        @Override
        public void onDisplayAd(String adSource) {

            LogUtil.d("insert: onDisplayAd : " + adSource);

            AdReporter.reportEvent(adSlot.slotId, 4, adSource);
            if (insertListener != null) {
                // The show time and status 1 are recorded and reported only when a listener is
                // set.
                adRecord.showTime = System.currentTimeMillis();
                adRecord.status = 1;
                AdReporter.reportRecord(adRecord);
                insertListener.onDisplayAd();
            }
        }

        @Override
        public void onClickAd(String adSource) {

            LogUtil.d("insert: onClickAd : " + adSource);

            AdReporter.reportEvent(adSlot.slotId, 5, adSource);
            adRecord.clickTime = System.currentTimeMillis();
            AdReporter.reportRecord(adRecord);
            if (insertListener != null) {
                insertListener.onClickAd();
            }
        }


        @Override
        public void onCloseAd(String adSource) {
            LogUtil.d("insert: onCloseAd : " + adSource);
            adRecord.closeTime = System.currentTimeMillis();
            AdReporter.reportRecord(adRecord);
            if (insertListener != null) {
                insertListener.onCloseAd();
            }
            // A JM ad's view is recycled on close; TT and GDT objects are released only in
            // destroy.
            if (jmAd != null && jmAd.insertView != null) {
                jmAd.insertView.recyclerView();
            }

        }

        @Override
        public void onAdError(AdError errorInfo, String adSource) {
            Log.w("calbetor---", "insert: onAdError" + adSource + " error: " + errorInfo.getErrorMsg());

            AdReporter.reportEvent(adSlot.slotId, 2, adSource);
            // Example: platforms {TT, GDT} with TT unavailable. The map has 2 entries, so TT is
            // removed and loadAd tries GDT. If GDT then fails, the map has 1 entry, so GDT is
            // removed and loadAd, finding the map empty, sends 25344 through the outer onAdError.
            // This else branch runs only when the map was already empty as the error arrived.
            if (adResponse.platforms.size() > 0) {
                // 移除失败的平台后尝试下一个
                adResponse.platforms.remove(adNetwork);
                loadAd(adResponse);
            } else {
                adRecord.status = -1;
                AdReporter.reportRecord(adRecord);
                JmInsertAd.this.onError(25344);
            }
        }
    };
    JmInsertListener insertListener;
    Activity mActivity;
    TTInsertAd ttAd;
    GdtInterstitialAd gdtAd;
    JmInsert jmAd;
    private String adSource = "";


    public JmInsertAd(Activity activity,
                      JmAdSlot adSlot,
                      JmInsertListener insertListener) {

        boolean init = true;
        if (activity == null || adSlot == null || insertListener == null) {
            init = false;
        }
        this.isInit = init;
        if (init) {
            this.mActivity = activity;
            this.adSlot = adSlot;
            this.insertListener = insertListener;
            this.adRecord = new AdEventRecord();
            adRecord.requestId = Utils.getRequestId();
            adRecord.slot_id = this.adSlot.slotId;
        } else {
            Log.e("calbetor_tag", "请重新检查您的参数");
        }
    }

    /**
     * 取第一个平台的广告位进行加载
     */
    final void loadAd(AdResponse response) {
        // Needs a successful construction, since adSlot and mActivity are used unchecked. Both
        // lines below take the first entry from fresh iterators, so adNetwork and adId match while
        // the map is unchanged between them.
        if (response.platforms.size() > 0) {
            String adId = "";
            adNetwork = response.platforms.entrySet().iterator().next().getKey();
            adId = response.platforms.entrySet().iterator().next().getValue();
            switch (adNetwork) {
                case "JM":
                    adSlot.dataJson = response.dataJson;
                    AdReporter.reportEvent(adSlot.slotId, 1, "JM");
                    jmAd = new JmInsert(mActivity, adSlot, adListener, adRecord);
                    break;
                case "TT":
                    // When AdManager.hasTT or JMTTAdManagerHolder.sInit is false, the error goes
                    // through adListener, so this entry is removed and the next network is tried.
                    if (AdManager.hasTT) {
                        if (JMTTAdManagerHolder.sInit) {
                            AdReporter.reportEvent(adSlot.slotId, 1, "TT");
                            ttAd = new TTInsertAd(mActivity, adId, adSlot, adListener, adRecord);
                        } else {
                            LogUtil.e("没有初始化穿山甲SDK");
                            adListener.onAdError(ErrorUtils.getErrorInfo(25353), "TT");
                        }
                    } else {
                        LogUtil.e("没有配置穿山甲SDK");
                        adListener.onAdError(ErrorUtils.getErrorInfo(25347), "TT");
                    }
                    break;
                case "TUIA":
                    // TUIA is never built; routing it through adListener counts it as a failed
                    // platform so loading moves on.
                    adListener.onAdError(ErrorUtils.getErrorInfo(25344), "TUIA");
                    break;
                case "GDT":
                    if (AdManager.hasGDT) {
                        if (GDTADManager.getInstance().isInitialized()) {
                            AdReporter.reportEvent(adSlot.slotId, 1, "GDT");
                            gdtAd = new GdtInterstitialAd(mActivity, adId, adListener, adRecord);
                        } else {
                            LogUtil.e("没有初始化广点通SDK");
                            adListener.onAdError(ErrorUtils.getErrorInfo(25352), "GDT");
                        }
                    } else {
                        LogUtil.e("没有配置广点通SDK");
                        adListener.onAdError(ErrorUtils.getErrorInfo(25346), "GDT");
                    }
                    break;
                default:
                    // An unknown network key goes straight to the caller without being removed, so
                    // remaining entries are not tried.
                    onAdError(ErrorUtils.getErrorInfo(25344));
                    break;
            }
        } else {
            onAdError(ErrorUtils.getErrorInfo(25344));
        }
    }

    @Override
    public final void show() {
        LogUtil.d("jminset show" + adSource);
        switch (adSource) {
            case "JM":
                if (jmAd != null && jmAd.insertView != null) {
                    if (AdRecycler.getContext() instanceof Activity) {
                        jmAd.insertView.render();
                        return;
                    }
                    AdRecycler.getInstance();
                    AdRecycler.getAds(jmAd.context);
                    jmAd.insertView.render();
                }
                break;
            case "GDT":
                if (gdtAd != null) {
                    gdtAd.show();
                }
                break;
            case "TT":
                if (ttAd != null) {
                    ttAd.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void show(Activity activity) {
        LogUtil.d("jminset show" + adSource);
        switch (adSource) {
            case "JM":
                // The JM ad is shown in the given Activity and skipped if it is null; GDT and TT
                // ignore the argument.
                if (jmAd != null && jmAd.insertView != null && activity != null) {
                    jmAd.insertView.show(activity);
                }
                break;
            case "GDT":
                if (gdtAd != null) {
                    gdtAd.show();
                }
                break;
            case "TT":
                if (ttAd != null) {
                    ttAd.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 通过事件返回
     */
    final void onAdError(AdError errorInfo) {
        // Forwards only; unlike adListener.onAdError it reports nothing and leaves adRecord
        // unchanged.
        if (insertListener != null) {
            insertListener.onAdError(errorInfo);
        }
    }

    /**
     * 通过事件返回
     */
    public final void onError(int errorCode) {
        // Builds the AdError from the code through ErrorUtils; adListener calls this with 25344
        // when it is entered with an empty platform map.
        if (insertListener != null) {
            insertListener.onAdError(ErrorUtils.getErrorInfo(errorCode));
        }
    }

    /**
     * 释放广告资源
     */
    @Override
    public final void destroy() {
        if (ttAd != null && ttAd.interstitialAd != null) {
            ttAd.interstitialAd.destroy();
        }
        if (gdtAd != null && gdtAd.interstitial != null) {
            gdtAd.interstitial.close();
            gdtAd.interstitial.destroy();
        }
        mActivity = null;
    }


}
