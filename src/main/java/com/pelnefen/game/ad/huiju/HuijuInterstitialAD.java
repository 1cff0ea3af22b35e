/*
 * Wraps the SDK's interstitial ("insert") ad in the BaseAd contract. onInit builds one
 * JmInsertListener that turns SDK callbacks into mAdListener events. load() asks a lazily created
 * JMAD for an ad, and that listener receives the result. show() and destroy() act only on the
 * IInsertAd handed back in onRequestSuccess, so show succeeds only after a load has delivered a
 * non-null ad. onInit must run before load, because load passes insertListener to the SDK as it
 * is. No timeout is started here, and handlerTimeOut is empty.
 */
package com.pelnefen.game.ad.huiju;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JMADManager;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.listener.JmInsertListener;
import com.calbetor.sdk.common.proxy.IInsertAd;
import com.calbetor.sdk.common.proxy.JMAD;
import com.galrenex.leto.game.base.be.BaseAd;
import com.galrenex.leto.game.base.be.IAdListener;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.trace.LetoTrace;
import com.galrenex.leto.game.base.utils.BaseAppUtil;

/**
 * 惠聚广告
 */
public class HuijuInterstitialAD extends BaseAd {
    private static final String TAG = HuijuInterstitialAD.class.getSimpleName();

    /**
     * Created on the first load that has an Activity context, then reused by every later load.
     */
    JMAD jmAd;
    /**
     * Null until onRequestSuccess gets a non-null ad and again after destroy; show() treats null
     * as "not ready".
     */
    IInsertAd _insertAd;
    /**
     * Built once in onInit and passed to every loadInsert call.
     */
    JmInsertListener insertListener;

    public HuijuInterstitialAD(Context context, ViewGroup container, AdConfig adCfg, int orientation, IAdListener adListener) {
        super(context, container, adCfg, orientation, adListener);
    }

    @Override
    protected void handlerTimeOut() {
    }

    @Override
    protected void onInit() {
        // The ad is displayed through _insertAd.show(), and mContainer is never used here.
        setNeedAdContainer(false);
        insertListener = new JmInsertListener() {

            @Override
            public void onDisplayAd() {
                LetoTrace.d(TAG, "onAdShow");
                if (mAdListener != null) {
                    mAdListener.onPresent(mAdInfo);
                }


            }

            @Override
            public void onClickAd() {
                LetoTrace.d(TAG, "onClickAd");
                if (mAdListener != null) {
                    mAdListener.onClick(mAdInfo);
                }
            }

            @Override
            public void onCloseAd() {
                LetoTrace.d(TAG, "onClickAd");
                if (mAdListener != null) {
                    mAdListener.onDismissed(mAdInfo);
                }
            }

            @Override
            public void onAdError(AdError error) {
                LetoTrace.d(TAG, "onAdError: "+error.getErrorMsg());

                if (mAdListener != null) {
                    mAdListener.onFailed(mAdInfo, error.getErrorMsg());
                }
            }

            @Override
            public void onRequestSuccess(IInsertAd ad) {
                LetoTrace.d(TAG, "onRequestSuccess");
                // A null ad is reported as a failure, and loaded, loading and mFailed are left as
                // they were.
                if (ad != null) {
                    mFailed = false;
                    loading = false;
                    loaded = true;
                    _insertAd = ad;
                    if (mAdListener != null) {
                        mAdListener.onAdLoaded(mAdInfo,1);
                    }
                } else {
                    if (mAdListener != null) {
                        mAdListener.onFailed(mAdInfo, "load ad is null");
                    }
                }
            }
        };
    }

    @Override
    public void show() {
        LetoTrace.d(TAG, "show...");
        try {
            // Calling show() before a successful load reports "the ad is not ready" to the
            // listener instead of throwing.
            if (_insertAd != null) {
                _insertAd.show();
            } else {
                if (mAdListener != null) {
                    mAdListener.onFailed(mAdInfo, "the ad is not ready");
                }
            }
        } catch (Exception e) {
            // A failure inside the SDK's show() is only printed; the listener gets no onFailed
            // here.
            e.printStackTrace();
        }
    }


    /**
     * 加载插屏
     */
    @Override
    public void load() {
        LetoTrace.d(TAG, "load");
        try {
            // loadInsert takes an Activity, so any other Context fails at once through onFailed
            // and sends no SDK request.
            if (mContext != null && mContext instanceof Activity) {
                if (jmAd == null) {
                    jmAd = JMADManager.getInstance().create();
                }
                // Width is the device width reported by BaseAppUtil; height is a fixed 360.
                JmAdSlot adSlot = new JmAdSlot.Builder()
                        .setSlotId(mPosId)
                        .setWidth(BaseAppUtil.getDeviceWidth(mContext))
                        .setHeight(360)
                        .build();
                // The outcome arrives later on insertListener, not as a return value.
                jmAd.loadInsert((Activity) mContext, adSlot, insertListener);

            } else {
                if (mAdListener != null) {
                    mAdListener.onFailed(mAdInfo, "context need activity");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mAdListener != null) {
                mAdListener.onFailed(mAdInfo, "load exception");
            }
        }

    }

    @Override
    public void destroy() {
        try {
            if (_insertAd != null) {
                _insertAd.destroy();
            }
            // After this, show() reports not ready until another load succeeds; if destroy()
            // throws, this line is skipped and the reference is kept.
            _insertAd = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
