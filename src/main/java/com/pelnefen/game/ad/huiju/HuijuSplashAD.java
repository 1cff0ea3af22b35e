/*
 * Loads and shows a splash ad rendered by the SDK into mContainer. Both load() and show() send the
 * same loadSplashAd request. Each request sets loading and starts the base-class timeout. The
 * listener built in onInit either clears the timeout and sets loaded, or records the failure.
 * handlerTimeOut reports "load time out" when the timeout fires. show() sends a request only when
 * neither loaded nor loading is set, so calling it after load() adds nothing.
 */
package com.pelnefen.game.ad.huiju;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JMADManager;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.listener.JmSplashListener;
import com.calbetor.sdk.common.proxy.ISplashAd;
import com.calbetor.sdk.common.proxy.JMAD;
import com.galrenex.leto.game.base.be.BaseAd;
import com.galrenex.leto.game.base.be.IAdListener;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.trace.LetoTrace;

/**
 * 惠聚
 */
public class HuijuSplashAD extends BaseAd {
    private static final String TAG = HuijuSplashAD.class.getSimpleName();
    /**
     * Created lazily by whichever of load() or show() runs first, then shared by both.
     */
    JMAD jmAd;

    /**
     * Built in onInit and handed to every loadSplashAd call; all flag changes for a request happen
     * in its callbacks.
     */
    JmSplashListener splashAdListener;


    public HuijuSplashAD(Context context, ViewGroup container, AdConfig adCfg, int orientation, IAdListener adListener) {
        super(context, container, adCfg, orientation, adListener);
    }
    @Override
    protected void onInit() {
        splashAdListener = new JmSplashListener() {

            @Override
            public void onDisplayAd(ISplashAd iSplashAd) {
                // The ISplashAd argument is not kept; the ad lives in mContainer.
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
                // Failure clears both loaded and loading and sets mFailed, so a later show()
                // passes its guard and requests again.
                mFailed = true;
                loading = false;
                loaded = false;
                // Each startTimeout in load() or show() is paired with a clearTimeout on either
                // outcome of the request.
                clearTimeout();
                if (mAdListener != null) {
                    mAdListener.onFailed(mAdInfo, error.getErrorMsg());
                }
            }

            @Override
            public void onRequestSuccess() {
                LetoTrace.d(TAG, "onRequestSuccess");
                mFailed = false;
                loading = false;
                loaded = true;
                clearTimeout();
                if (mAdListener != null) {
                    mAdListener.onAdLoaded(mAdInfo,1);
                }
            }
        };
    }
    @Override
    protected void handlerTimeOut() {
        // Only loading is cleared. Example: load() times out with loaded=false, so a later show()
        // sees !loaded && !loading and sends a fresh request.
        loading = false;
        if (mAdListener != null) {
            mAdListener.onFailed(mAdInfo, "load time out");
        }
    }

    @Override
    public void show() {
        LetoTrace.d(TAG, "show...");
        try {
            // Example: load() sets loading=true, so show() does nothing while that request is
            // pending, and after onRequestSuccess sets loaded=true it still does nothing.
            if (!loaded && !loading) {
                if (mContext instanceof Activity) {
                    if (jmAd == null) {
                        jmAd = JMADManager.getInstance().create();
                    }
                    JmAdSlot adSlot = new JmAdSlot.Builder()
                            .setSlotId(mPosId).build();
                    jmAd.loadSplashAd((Activity) mContext, adSlot, mContainer, splashAdListener);
                    // loading and the timer are set only after loadSplashAd returns; if it throws,
                    // the catch reports "load exception" and neither is set.
                    loading = true;
                    startTimeout();
                } else {
                    if (mAdListener != null) {
                        mAdListener.onFailed(mAdInfo, "context need activity");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mAdListener != null) {
                mAdListener.onFailed(mAdInfo, "load exception");
            }
        }

    }


    /**
     * 加载开屏广告
     */

    @Override
    public void load() {
        LetoTrace.d(TAG, "load");
        try {
            if (mContext instanceof Activity) {
                if (jmAd == null) {
                    jmAd = JMADManager.getInstance().create();
                }

                JmAdSlot adSlot = new JmAdSlot.Builder()
                        .setSlotId(mPosId)
                        .build();
                // mContainer is where the SDK places the splash views, which destroy() later
                // removes.
                jmAd.loadSplashAd((Activity) mContext, adSlot, mContainer, splashAdListener);
                loading = true;
                startTimeout();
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
            // destroy() stops the timer and empties the container, but keeps jmAd and leaves the
            // flags as they are.
            clearTimeout();
            if (mContainer != null) {
                mContainer.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
