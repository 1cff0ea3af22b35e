/*
 * Wraps one SDK rewarded-video ad behind the BaseVideoAd lifecycle of load, show and destroy, and
 * reports every outcome to the shared IVideoAdListener. onInit builds the ad slot and one load
 * listener, and load reuses both for each request. A successful load stores the returned ad and
 * attaches the playback callbacks, and show can only play it after that. The loading, loaded and
 * mFailed flags and the timeout timer are shared with the base class and are updated on every
 * path.
 */
package com.pelnefen.game.ad.pelridex;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.galrenex.leto.game.base.be.BaseVideoAd;
import com.galrenex.leto.game.base.be.IVideoAdListener;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.trace.LetoTrace;
import com.pelridex.sdk.WNAdDownloadListener;
import com.pelridex.sdk.WNAdSdk;
import com.pelridex.sdk.WNAdSlot;
import com.pelridex.sdk.WNRewardVideoAd;

public class PelridexVideoAD extends BaseVideoAd {

    /**
     * Set only by a successful load callback; while it is null, show reports "not loaded".
     */
    WNRewardVideoAd wnRewardVideoAd;
    /**
     * Built by onInit; load checks it for null to run onInit lazily before the first request.
     */
    WNAdSlot _slot;
    WNRewardVideoAd.RewardVideoAdListener adListener;

    private static final String TAG = PelridexVideoAD.class.getSimpleName();

    public PelridexVideoAD(Context context, ViewGroup parent, AdConfig adCfg, int orientation, IVideoAdListener videoAdListener) {
        super(context, parent, adCfg, orientation, videoAdListener);

    }

    /**
     * Builds the slot and listener but sends no request. Portrait orientation maps to 1 and any
     * other value maps to 0. If building throws, the failure is reported and _slot may stay null,
     * so the next load retries onInit.
     */
    @Override
    protected void onInit() {
        try {
            _slot = new WNAdSlot.Builder()
                    .setSlotId(mPosId)
                    .setOrientation(mOrientation == Configuration.ORIENTATION_PORTRAIT ? 1 : 0)
                    .build();

            adListener = new WNRewardVideoAd.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    LetoTrace.d(TAG, "onError: " + message);
                    // A failed load clears both progress flags and the pending timeout before
                    // reporting, so handlerTimeOut does not report a second failure for the same
                    // request.
                    loaded = false;
                    loading = false;
                    mFailed = true;
                    clearTimeout();
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onFailed(mAdInfo, message);
                    }
                }

                @Override
                public void onLoad(WNRewardVideoAd rewardVideoAd) {
                    loaded = true;
                    loading = false;
                    mFailed = false;
                    clearTimeout();
                    // The ad from the newest successful load replaces any earlier one, so show
                    // always plays the most recent ad.
                    wnRewardVideoAd = rewardVideoAd;

                    if (wnRewardVideoAd != null) {
                        // The interaction callbacks are attached before onAdLoaded is reported, so
                        // a show started from that report has its events routed.
                        wnRewardVideoAd.setInteractionListener(new WNRewardVideoAd.InteractionListener() {
                            @Override
                            public void onAdShow() {
                                // A single SDK show event is reported twice, first as presented
                                // and then as video start.
                                LetoTrace.d(TAG, "激励视频广告展示");
                                if (mVideoAdListener != null) {
                                    mVideoAdListener.onPresent(mAdInfo);
                                }
                                if (mVideoAdListener != null) {
                                    mVideoAdListener.onVideoStart(mAdInfo);
                                }
                            }

                            @Override
                            public void onAdClick() {
                                LetoTrace.d(TAG, "激励视频广告点击");
                                if (mVideoAdListener != null) {
                                    mVideoAdListener.onClick(mAdInfo);
                                }
                            }

                            @Override
                            public void onAdClose() {
                                LetoTrace.d(TAG, "激励视频广告关闭");
                                if (mVideoAdListener != null) {
                                    mVideoAdListener.onDismissed(mAdInfo);
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                LetoTrace.d(TAG, "激励视频广告完播");
                                // Completion marks play-end here and in onRewardVerify, so either
                                // callback alone records it.
                                if (mAdInfo != null) {
                                    mAdInfo.setVideoPlayEnd(true);
                                }
                                if (mVideoAdListener != null) {
                                    mVideoAdListener.onVideoComplete(mAdInfo);
                                }
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                // The reward is granted only when verification passes. The amount
                                // and name are not passed on.
                                if (rewardVerify) {
                                    if (mAdInfo != null) {
                                        mAdInfo.setVideoPlayEnd(true);
                                    }
                                    if (mVideoAdListener != null) {
                                        mVideoAdListener.onStimulateSuccess(mAdInfo);
                                    }
                                }
                            }

                        });

                        // A download listener is attached only for this type value, and its
                        // callbacks take no action.
                        if (rewardVideoAd.getType() == 5) {
                            rewardVideoAd.setDownloadListener(new WNAdDownloadListener() {
                                @Override
                                public void onDownloadStarted(long totalBytes, String fileName, String appName) {

                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                                }

                                @Override
                                public void onDownloadFailed(String fileName, String appName) {
                                }
                            });
                        }
                    }
                    // Loaded is reported with a count of 1 even when the SDK returned a null ad.
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onAdLoaded(mAdInfo, 1);
                    }
                }
            };
        } catch (Throwable e) {
            if (mVideoAdListener != null) {
                mVideoAdListener.onFailed(mAdInfo, "init fail: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Called when the load timer expires. It clears loading and marks failure but leaves loaded
     * unchanged.
     */
    @Override
    protected void handlerTimeOut() {
        loading = false;
        mFailed = true;
        if (mVideoAdListener != null) {
            mVideoAdListener.onFailed(mAdInfo, "load timeout");
        }
    }

    @Override
    public void show() {
        LetoTrace.d(TAG, "show");
        try {
            // Playback needs an Activity, so a context of any other kind fails at once without
            // touching the ad.
            if (!(mContext instanceof Activity)) {
                if (mVideoAdListener != null) {
                    mVideoAdListener.onFailed(mAdInfo, "context need activity");
                }
                return;
            }
            if (wnRewardVideoAd != null) {
                wnRewardVideoAd.showRewardVideoAd((Activity) mContext);
            } else {
                if (mVideoAdListener != null) {
                    mVideoAdListener.onFailed(mAdInfo, "not loaded");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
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
            // loading is set before onInit, so it is already true if the request path throws.
            loading = true;
            if (_slot == null) onInit();

            WNAdSdk.getAdManager().loadRewardVideoAd(_slot, adListener);

            // The timer starts only after the request is issued. If the call throws, the timer is
            // never started.
            startTimeout();
        } catch (Exception e) {
            e.printStackTrace();
            loading = false;
            loaded = false;

            if (mVideoAdListener != null) {
                mVideoAdListener.onFailed(mAdInfo, "load exception");
            }
        }
    }

    /**
     * Only resets the flags and cancels the timer. The stored ad and listener are kept.
     */
    @Override
    public void destroy() {
        try {
            loading = false;
            loaded = false;
            clearTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showVideoAd() {
        if (wnRewardVideoAd != null) {
            wnRewardVideoAd.showRewardVideoAd((Activity) mContext);
        }
    }

}
