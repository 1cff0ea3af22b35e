/*
 * Loads and shows a full-screen video ad from the bytedance open ad SDK, passing its callbacks on
 * to the IVideoAdListener held by BaseVideoAd. load calls loadAd, which builds an AdSlot, issues
 * the request, marks the ad as loading and starts the base timeout. The load callbacks clear that
 * timeout and update the loaded, loading and mFailed flags. show calls showVideoAd, which attaches
 * interaction and download listeners, shows the ad on the context Activity and then drops the
 * reference, so each loaded ad is shown once. Exceptions in these entry points are caught and
 * printed.
 */
package com.pelnefen.game.ad.toutiao;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.galrenex.leto.game.base.be.BaseVideoAd;
import com.galrenex.leto.game.base.be.IVideoAdListener;
import com.galrenex.leto.game.base.be.bean.AdConfig;

/**
 * 全屏视频广告
 *
 */

public class ToutiaoFullVideoAD extends BaseVideoAd {

    private static final String TAG = ToutiaoFullVideoAD.class.getSimpleName();

    /**
     * Created in onInit. If that creation fails, loadAd creates it again lazily.
     */
    private TTAdNative mTTAdNative;
    /**
     * Makes the download-active message log once per download, until onIdle resets it.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Set by the load callback and cleared after showing. While it is null, show does nothing.
     */
    private TTFullScreenVideoAd mttFullVideoAd;

    public ToutiaoFullVideoAD(Context context, ViewGroup container, AdConfig adCfg, int orientation,
                              IVideoAdListener listener) {
        super(context, container, adCfg, orientation, listener);
    }

    @Override
    protected void onInit() {

        // Failures are swallowed here and mTTAdNative stays null, so loadAd retries the creation.
        try {
            mTTAdNative = ToutiaoADManager.getTTAdManager().createAdNative(mContext);
        } catch (Throwable t) {
        }
    }

    @Override
    public int getActionType() {
        // Once the ad has been shown, the reference is null and the base action type is used.
        if (mttFullVideoAd != null) {
            return ttInteractionType2ActionType(mttFullVideoAd.getInteractionType());
        } else
            return super.getActionType();
    }

    @Override
    public void show() {

        try {

            showVideoAd();

        } catch (Throwable t) {
            t.printStackTrace();
        }

    }


    @Override
    public void load() {

        try {
            loadAd(mPosId, mOrientation);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    @Override
    public void destroy() {

        // Resets the flags and timeout and empties the container. It does not touch
        // mttFullVideoAd.
        try {
            this.loading = false;
            this.loaded = false;
            clearTimeout();
            if (this.mContainer != null) {
                this.mContainer.removeAllViews();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    private void loadAd(String codeId, int orientation) {
        try {

            if (this.mTTAdNative == null) {
                this.mTTAdNative = ToutiaoADManager.getTTAdManager().createAdNative(this.mContext);
            }

            AdSlot adSlot;
            // When self_render is 0, an express view size of 500 by 500 is added. Both branches
            // request 1080 by 1920 images.
            if (mAdCfg.getSelf_render() == 0) {
                adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setExpressViewAcceptedSize(500, 500)
                        .setOrientation(orientation)
                        .build();
            } else {
                adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(orientation)
                        .build();

            }
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

                @Override
                public void onError(int code, String message) {
                    Log.i(TAG, "fullVideoAd load fail. code =" + code + " -- error：" + message);
                    // The flags are reset and the timeout is cancelled before the listener is told
                    // of the failure.
                    mFailed = true;
                    loaded = false;
                    loading = false;
                    clearTimeout();
                    if (mVideoAdListener != null) {
                        mVideoAdListener.onFailed(mAdInfo, message);
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    Log.i(TAG, "fullVideoAd loaded");
                    loaded = true;
                    loading = false;
                    mFailed = false;
                    clearTimeout();
                    mttFullVideoAd = ad;

                    // A null ad is reported through onFailed instead of onAdLoaded.
                    if (ad != null) {
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onAdLoaded(mAdInfo, 1);
                        }

                    } else {
                        if (mVideoAdListener != null) {
                            mVideoAdListener.onFailed(mAdInfo, "load ad is null");
                        }
                    }

                }

                // Nothing waits for caching; the ad counts as ready once it has loaded.
                @Override
                public void onFullScreenVideoCached() {
                }
            });

            // The loading flag and the timeout are set only after the request has been issued.
            this.loading = true;
            startTimeout();
        } catch (Throwable t) {
            // Errors while building or sending the request are reported as a generic failure, and
            // the flags are left unchanged.
            t.printStackTrace();
            if (mVideoAdListener != null) {
                mVideoAdListener.onFailed(mAdInfo, "load fail");
            }
        }
    }

    private void showVideoAd() {

        // Calling show before a load completes, or a second time, returns silently with no
        // callback.
        if (this.mttFullVideoAd == null)
            return;

        //在获取到广告后展示
        this.mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            // The show event triggers onPresent and then onVideoStart.
            @Override
            public void onAdShow() {
                Log.i(TAG, "fullVideoAd onAdShow");
                if (mVideoAdListener != null) {
                    mVideoAdListener.onPresent(mAdInfo);
                }

                if (mVideoAdListener != null) {
                    mVideoAdListener.onVideoStart(mAdInfo);
                }

            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(TAG, "fullVideoAd onAdVideoBarClick");
                if (mVideoAdListener != null) {
                    mVideoAdListener.onClick(mAdInfo);
                }

            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "fullVideoAd onAdClose");
                // Closing clears the load state, so a new load is needed before the next show.
                loaded = false;
                loading = false;
                if (mVideoAdListener != null) {
                    mVideoAdListener.onDismissed(mAdInfo);
                }
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "fullVideoAd onVideoComplete");
                // The play-end mark is set before the listener is notified, so the listener can
                // read it.
                if (mAdInfo != null) {
                    mAdInfo.setVideoPlayEnd(true);
                }
                if (mVideoAdListener != null) {
                    mVideoAdListener.onVideoComplete(mAdInfo);
                }

            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "fullVideoAd onSkippedVideo");
                if (mVideoAdListener != null) {
                    mVideoAdListener.onVideoSkip(mAdInfo);
                }
            }
        });
        // The download callbacks only log progress and do not reach the video ad listener.
        this.mttFullVideoAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                mHasShowDownloadActive = false;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.i(TAG, "下载中，点击下载区域暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "下载暂停，点击下载区域继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.i(TAG, "下载失败，点击下载区域重新下载");

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.i(TAG, "下载失败，点击下载区域重新下载");

            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.i(TAG, "安装完成，点击下载区域打开");

            }
        });

        // mContext must be an Activity. Otherwise the cast throws, and show catches and prints the
        // exception.
        this.mttFullVideoAd.showFullScreenVideoAd((Activity) mContext);
        // Dropping the reference limits each loaded ad to one showing and sends getActionType back
        // to its base value.
        this.mttFullVideoAd = null;

    }

    /**
     * No action specific to this provider runs when the timeout fires.
     */
    @Override
    protected void handlerTimeOut() {

    }
}
