/*
 * Requests download-type ads in two stages. First it fetches a position config for a task type
 * from AdConfigManager on a background thread. Then, for the matching business, it loads ads
 * through an ADDownLoad. The caller's AdInfoListener is wrapped: request, loaded and failure
 * events are reported through AdDotManager, and results pass through LetoTmSpUtil.todayTaskForDate
 * before delivery. Every loadDownloadAd overload ends in the six-argument version. The ADDownLoad
 * kept in _adDownLoad is the same object used later by registerViewForInteraction and handed to
 * views by callers such as TmBannerAD.
 */
package com.pelnefen.game.ad.tm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.pelnefen.game.ad.tm.util.LetoTmSpUtil;
import com.galrenex.leto.game.base.api.be.AdDotManager;
import com.galrenex.leto.game.base.api.be.bean.AdReportEvent;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.sdk.LetoAdInfo;
import com.galrenex.leto.game.base.trace.LetoTrace;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tmsdk.module.coin.AdConfigManager;
import com.tmsdk.module.coin.AdRequestData;

import java.util.ArrayList;
import java.util.List;

public class TmDownloadAD {
    /**
     * Public so that callers can give the same loader to their ad views. getDownloadAd recreates
     * it if it is null.
     */
    public ADDownLoad _adDownLoad;
    AdConfig _adConfig;
    /**
     * Kept so that getDownloadAd can rebuild _adDownLoad with the same count.
     */
    private int _adNumber = 1;

    public TmDownloadAD(int number) {
        this._adNumber = number;
        this._adDownLoad = new ADDownLoad(number);
        // Read once at construction. Its only use here is to build the LetoAdInfo for the trace
        // reports.
        _adConfig = TmADManager.getAdConfig();

    }

    public void loadDownloadAd(final Context context, AdInfoListener listener) {
        // Uses TM_POS_ID and the 968 by 300 size. It passes through the five-argument overload, so
        // the task type becomes 103.
        loadDownloadAd(context, TmAdConst.TM_POS_ID, 968, 300, listener);
    }

    public void loadDownloadAdByTaskType(final Context context, int taskType, AdInfoListener listener) {
        loadDownloadAd(context, TmAdConst.TM_POS_ID, 968, 300, taskType, listener);
    }


    public void loadDownloadAd(final Context context, int adPositionId, AdInfoListener listener) {
        loadDownloadAd(context, adPositionId, 968, 300, listener);
    }


    public void loadDownloadAd(final Context context, int adPositionId, int taskType, AdInfoListener listener) {
        loadDownloadAd(context, adPositionId, 968, 300, taskType, listener);
    }

    // The given size is ignored; the fixed size and task type 103 are used.
    public void loadDownloadAd(final Context context, int adPositionId, int width, int height, AdInfoListener listener) {
        loadDownloadAd(context, adPositionId, 968, 300, 103, listener);
    }

    /**
     * All overloads arrive here with their final values. The width and height parameters are not
     * read. The AdID size is fixed in getDownloadAd.
     */
    public void loadDownloadAd(final Context context, final int adPositionId, final int width, final int height, final int taskType, final AdInfoListener listener) {

        // The request is first posted to the main looper and then started on a new Thread.
        // Whatever thread calls this, the blocking config lookup never runs on the main thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        AdRequestData adRequestData;
                        // The SDK config is built from the task type and an empty Bundle. The 5000
                        // ms value goes through checkParam.
                        com.tmsdk.module.coin.AdConfig adConfig = new com.tmsdk.module.coin.AdConfig(taskType, bundle);
                        long timeOut = 5000L;
                        try {
                            adRequestData = AdConfigManager.getSimplePositionAdConfig(AdConfigManager.checkParam(adConfig, timeOut));
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onAdError(new ADError(-1, "" + e.getMessage()));
                            }
                            return;
                        }
                        final LetoAdInfo adInfo = TmAdDotManager.getLetoAdInfo(_adConfig);
                        // The request trace is sent only after a position config has been
                        // obtained.
                        AdDotManager.reportAdTrace(context, adInfo, AdReportEvent.LETO_AD_REQUEST.getValue(), 17, "");
                        // The wrapper adds trace reporting only to load results and errors. The
                        // GDT status, click and show events are passed through unchanged.
                        AdInfoListener adInfoListener = new AdInfoListener() {
                            @Override
                            public void onAdError(ADError adError) {
                                AdDotManager.reportAdFailTrace(context, adInfo, AdReportEvent.LETO_AD_LOADED.getValue(), 17, "");
                                if (listener != null) {
                                    listener.onAdError(adError);
                                }
                            }

                            @Override
                            public void onGDTEventStatusChanged(int eventStatus) {
                                if (listener != null) {
                                    listener.onGDTEventStatusChanged(eventStatus);
                                }
                            }

                            @Override
                            public void onAdLoaded(List<AdMetaInfo> list) {
                                // With no ads from the SDK, the result of todayTaskForDate is
                                // delivered if it is non-empty, and no loaded trace is sent.
                                // Otherwise a failure trace is sent and the listener gets error
                                // -1.
                                if (list == null || list.size() == 0) {
                                    List<AdMetaInfo> cacheAdList = LetoTmSpUtil.todayTaskForDate(list);
                                    if (cacheAdList != null && cacheAdList.size() != 0) {
                                        if (listener != null) {
                                            listener.onAdLoaded(cacheAdList);
                                        }
                                    } else {
                                        AdDotManager.reportAdFailTrace(context, adInfo, AdReportEvent.LETO_AD_LOADED.getValue(), 17, "");
                                        if (listener!= null) {
                                            listener.onAdError(new ADError(-1, "no tm ad"));

                                        }
                                    }

                                } else {
                                    // A non-empty result is logged as JSON and passed through
                                    // todayTaskForDate before delivery. The success trace is sent
                                    // after the listener returns, and it is sent even if the
                                    // filtered list is empty.
                                    LetoTrace.d("AdMetaInfo", new Gson().toJson(list));
                                    List<AdMetaInfo> cacheAdList = LetoTmSpUtil.todayTaskForDate(list);
                                    if (listener != null) {
                                        listener.onAdLoaded(cacheAdList);
                                    }
                                    AdDotManager.reportAdTrace(context, adInfo, AdReportEvent.LETO_AD_LOADED.getValue(), 17, "");
                                }
                            }

                            @Override
                            public void onAdClick(NativeUnifiedADData data, AdMetaInfo adMetaInfo) {
                                if (listener != null) {
                                    listener.onAdClick(data, adMetaInfo);
                                }
                            }

                            @Override
                            public void onAdShow(AdMetaInfo adMetaInfo) {
                                if (listener != null) {
                                    listener.onAdShow(adMetaInfo);
                                }
                            }
                        };
                        // String concatenation turns a null business into "null", so the equals
                        // check that follows cannot throw on null.
                        String business = "" + adRequestData.business;
                        getAdFromBusiness(context, business, adRequestData, adInfoListener);
                    }
                };
                thread.start();
            }
        });
    }

    private void getAdFromBusiness(Context context, String business, AdRequestData adRequestData, AdInfoListener adInfoListener) {
        // Only this business value starts a load. Any other value returns without any callback to
        // the listener.
        if (business.equals("COIN_DOWNLOAD_APP_AD")) {
            getDownloadAd(context, adRequestData.positionId, adRequestData.positionFormatTypes, adInfoListener);

        }
    }

    private void getDownloadAd(Context context, int positionId, List<Integer> positionFormatTypes, AdInfoListener listener) {
        List<AdID> adIds = new ArrayList<>();
        // A single AdID is requested, with the configured position id and a fixed 968 by 300 size.
        adIds.add(new AdID(positionId, null, 968, 300));
        if (_adDownLoad == null) {
            _adDownLoad = new ADDownLoad(_adNumber);
        }
        _adDownLoad.load(context.getApplicationContext(), listener, adIds);
    }


    public void registerViewForInteraction(AdMetaInfo adMetaInfo, View adContainer, ViewGroup clickZone) {
        if (_adDownLoad != null) {
            // The View overload registers only a NativeAdContainer. Any other view is logged as an
            // error and left unregistered.
            if (adContainer instanceof NativeAdContainer) {
                _adDownLoad.registerViewForInteraction(adMetaInfo, (NativeAdContainer) adContainer, clickZone);
            } else {
                Log.e("TmDownloadAD", "ad container need NativeAdContainer");
            }
        }
    }

    /**
     * Typed overload: the container goes straight to the loader, which is skipped only when
     * _adDownLoad is null.
     */
    public void registerViewForInteraction(AdMetaInfo adMetaInfo, NativeAdContainer adContainer, ViewGroup clickZone) {
        if (_adDownLoad != null) {
            _adDownLoad.registerViewForInteraction(adMetaInfo, adContainer, clickZone);
        }
    }
}
