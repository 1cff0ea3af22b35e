/*
 * Loads and shows a rewarded video ad through a lazily created JMAD. load() builds the slot, sets
 * loading, starts the base-class timeout and then calls loadRewardVideo with a listener built in
 * onInit. That listener updates loaded, loading and mFailed, clears the timeout, and forwards
 * events to mVideoAdListener. Only onRewardVideoCached reports onAdLoaded, while onVideoComplete
 * and onReward both mark play end on mAdInfo. show() asks _jmAd, not the cached IRewardAd, to play
 * the video. destroy() resets the flags, stops the timer and asks _jmAd to release the video.
 */
package com.pelnefen.game.ad.huiju;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JMADManager;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.listener.JmRewardVideoListener;
import com.calbetor.sdk.common.proxy.IRewardAd;
import com.calbetor.sdk.common.proxy.JMAD;
import com.galrenex.leto.game.base.be.BaseVideoAd;
import com.galrenex.leto.game.base.be.IVideoAdListener;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.trace.LetoTrace;

public class HuijuVideoAD extends BaseVideoAd {
    private static final String TAG = HuijuVideoAD.class.getSimpleName();

    JmRewardVideoListener rewardVideoListener;
    /**
     * Non-null once any load() has reached the Activity branch; show() uses this as its only
     * readiness check.
     */
    JMAD _jmAd;
    /**
     * Set from onRewardVideoCached; a null argument there keeps the previous reference.
     */
    IRewardAd _rewardVideoAd;

    public HuijuVideoAD(Context context, ViewGroup container, AdConfig adCfg, int orientation, IVideoAdListener adListener) {
        super(context, container, adCfg, orientation, adListener);
    }

    @Override
    protected void handlerTimeOut() {
        // Unlike the splash ad, a timeout clears loaded as well as loading; mFailed is left as it
        // was.
        loaded = false;
        loading = false;
        if (mVideoAdListener != null) {
            mVideoAdListener.onFailed(mAdInfo, "load time out");
        }
    }

    @Override
    protected void onInit() {
        rewardVideoListener = new JmRewardVideoListener() {

            @Override
            public void onRewardVideoAdLoad() {
                LetoTrace.d(TAG, "onRewardVideoAdLoad");
                loaded = true;
                loading = false;
                mFailed = false;
                clearTimeout();
            }

            @Override
            public void onRewardVideoCached(IRewardAd rewardVideoAd) {
                LetoTrace.d(TAG, "onRewardVideoCached");

                if (rewardVideoAd != null) {
                    _rewardVideoAd = rewardVideoAd;
                }

                // Loaded is reported even when rewardVideoAd is null, because only the assignment
                // is guarded.
                loaded = true;
                loading = false;
                mFailed = false;
                clearTimeout();
                if (mVideoAdListener != null) {
                    mVideoAdListener.onAdLoaded(mAdInfo,1);
                }
            }



            @Override
            public void onVideoComplete() {
                LetoTrace.d(TAG, "onVideoComplete");
                if (mAdInfo != null) {
                    // Both onVideoComplete and onReward set play end, so either callback alone is
                    // enough to mark it.
                    mAdInfo.setVideoPlayEnd(true);
                }
                if (mVideoAdListener != null) {
                    mVideoAdListener.onVideoComplete(mAdInfo);
                }
            }

            @Override
            public void onDisplayAd() {
                LetoTrace.d(TAG, "onDisplayAd");
                if (mVideoAdListener != null) {
                    mVideoAdListener.onPresent(mAdInfo);
                }
            }

            @Override
            public void onClickAd() {
                LetoTrace.d(TAG, "onClickAd");
                if (mVideoAdListener != null) {
                    mVideoAdListener.onClick(mAdInfo);
                }
            }

            @Override
            public void onCloseAd() {
                LetoTrace.d(TAG, "onCloseAd");
                if (mVideoAdListener != null) {
                    mVideoAdListener.onDismissed(mAdInfo);
                }
            }

            @Override
            public void onAdError(AdError error) {
                // The error may be null, so the message falls back to "ad error" here and in the
                // onFailed call.
                LetoTrace.d(TAG, "onAdError" + (error != null ? error.getErrorMsg(): "ad error"));
                loaded = false;
                loading = false;
                mFailed = true;
                clearTimeout();
                if (mVideoAdListener != null) {
                    mVideoAdListener.onFailed(mAdInfo, error != null ? error.getErrorMsg(): "ad error");
                }
            }

            @Override
            public void onReward() {
                LetoTrace.d(TAG, "onReward");
                if (mAdInfo != null) {
                    mAdInfo.setVideoPlayEnd(true);
                }
                if (mVideoAdListener != null) {
                    mVideoAdListener.onStimulateSuccess(mAdInfo);
                }
            }
        };
    }

    @Override
    public void show() {
        try {
            if (mContext != null && mContext instanceof Activity) {
                if (_jmAd != null) {
                    // loaded is not checked, so showRewardVideo is called even while a load is
                    // still pending.
                    _jmAd.showRewardVideo((Activity) mContext);
                }else {
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onFailed(mAdInfo, "ad init exception");
                    }
                }

            } else {
                if (mVideoAdListener != null) {
                    mVideoAdListener.onFailed(mAdInfo, "context need activity");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception clears loading and loaded so that the next load() starts from a clean
            // state.
            loading = false;
            loaded = false;
            if (mVideoAdListener != null) {
                mVideoAdListener.onFailed(mAdInfo, "show exception");
            }
        }
    }

    @Override
    public void load() {
        LetoTrace.d(TAG, "load");
        try {
            // The slot is built before the Activity check, with the literal user id "user_id" and
            // this ad's mOrientation.
            JmAdSlot adSlot = new JmAdSlot.Builder()
                    .setSlotId(mPosId)
                    .setUserID("user_id")
                    .setOrientation(mOrientation)
                    .build();

            // Builds the listener here if onInit has not run yet, so loadRewardVideo never
            // receives a null listener.
            if (rewardVideoListener == null) {
                onInit();
            }
            if (mContext != null && mContext instanceof Activity) {
                if (_jmAd == null) {
                    _jmAd = JMADManager.getInstance().create();
                }
                // loading and the timer are set before the request, unlike the splash ad. A
                // callback fired during loadRewardVideo therefore finds the timer already started
                // for its clearTimeout.
                loading = true;
                startTimeout();
                _jmAd.loadRewardVideo((Activity) mContext, adSlot, rewardVideoListener);
            } else {
                if (mVideoAdListener != null) {
                    mVideoAdListener.onFailed(mAdInfo, " context need activity");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            loading = false;
            loaded = false;
            mFailed = true;
            if (mVideoAdListener != null) {
                mVideoAdListener.onFailed(mAdInfo, "load exception");
            }
        }
    }


    @Override
    public void destroy() {
        try {
            // All flags are reset, mFailed included, so the object looks as it did before any
            // load; _jmAd itself is kept for reuse.
            loading = false;
            loaded = false;
            mFailed = false;
            clearTimeout();
            if (_jmAd != null) {
                _jmAd.destroyRewardVideo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showVideoAd() {

    }
}
