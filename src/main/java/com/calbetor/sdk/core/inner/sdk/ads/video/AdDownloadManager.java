/*
 * Tracks the video ad slot being loaded and its download results, and the same shared instance
 * also acts as the download callback. VideoAdLoadTask calls loadVideoAd, which parses JSON into
 * adSlot and accepts only type "302". It then either reports ready at once for a cached video, or
 * reports loading and starts VideoDownloader with this manager as the listener. Success and
 * failure both record adSlot under currentKey before notifying. adSlot, currentKey and listener
 * are read from fields, so they are set on the instance before a load begins.
 */
package com.calbetor.sdk.core.inner.sdk.ads.video;

import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.inner.AdRecycler;
import com.calbetor.sdk.core.inner.base.core.image.ImageLoader;
import com.calbetor.sdk.core.inner.sdk.ads.AdCallbacks;
import com.calbetor.sdk.core.inner.sdk.ads.other.OtherAdManager;
import com.calbetor.sdk.core.inner.sdk.util.FileCache;
import com.calbetor.sdk.core.inner.sdk.util.VideoDownloader;
import com.calbetor.sdk.core.inner.sdk.util.parser.AdListParser;

import java.util.HashMap;

public final class AdDownloadManager implements VideoDownloader.DownloadListener {
    private static AdDownloadManager instance;
    /**
     * Maps a key to true once its load has finished, whether cached, downloaded or failed, so true
     * means "done" rather than "succeeded".
     */
    public HashMap<String, Boolean> downloadedMap = new HashMap<>();
    //缓存每个下载视频的slot
    public HashMap<String, JmAdSlot> slotMap = new HashMap<>();
    //记录当前下载的key
    public String currentKey = "";
    public JmAdSlot lastSlot;
    //记录当前下载的slot
    public JmAdSlot adSlot;
    public AdCallbacks.VideoAdListener listener;

    private AdDownloadManager() {
    }

    public static AdDownloadManager getInstance() {
        // Holding a class-wide lock makes concurrent first calls create only one instance.
        synchronized (OtherAdManager.class) {
            if (instance == null) {
                instance = new AdDownloadManager();
            }
            return instance;
        }
    }

    /**
     * 缓存当前下载的数据
     */
    final void cacheCurrentSlot() {
        lastSlot = adSlot;
        // Repeating a key overwrites its entry, and with the default "" every unkeyed load shares
        // one entry.
        slotMap.put(currentKey, adSlot);
        downloadedMap.put(currentKey, true);
    }

    @Override
    public final void onDownloadSuccess() {
        LogUtil.d("downloadSuccess");
        if (listener != null) {
            // The slot is recorded only while a listener is attached; with none, the result is
            // dropped.
            cacheCurrentSlot();
            listener.onAdReady();
        }
    }

    @Override
    public final void onDownloadFailed(String msg) {
        LogUtil.d("downloadFailed msg:" + msg);
        if (listener != null) {
            // A failed download is still cached and marked true in downloadedMap.
            cacheCurrentSlot();
            listener.onAdError(ErrorUtils.getErrorInfo(25602));
        }
    }

    // 解析广告数据，视频未缓存时开始下载，并预加载图标和logo
    static void loadVideoAd(AdDownloadManager manager, String json) {
        try {
            // A null slot returns with no callback at all.
            if (manager.adSlot == null) {
                return;
            }
            manager.adSlot.setAdListEntity(new AdListParser().parse(json));
            if (!"302".equalsIgnoreCase(manager.adSlot.getAdEntity().getAd_type())) {
                if (manager.listener != null) {
                    manager.listener.onAdError(ErrorUtils.getErrorInfo(25600));
                }
            } else {
                try {
                    // Uses the first entry's video; an empty list throws into the catch below and
                    // reports error 25600.
                    String video = manager.adSlot.getAdEntity().getAdEntityList().get(0).getVideo();
                    if (FileCache.isCached(AdRecycler.getContext(), video)) {
                        LogUtil.d("has file");
                        manager.cacheCurrentSlot();
                        manager.listener.onAdReady();
                        // A cache hit returns here, so icon and logo preloading happens only on
                        // the download path.
                        return;
                    } else {
                        LogUtil.d("no file");
                        manager.listener.onAdLoading();
                        // The result arrives in onDownloadSuccess or onDownloadFailed, because
                        // this manager is passed as the listener.
                        VideoDownloader.download(video, manager);
                    }
                } catch (Exception e) {
                    // If reporting error 25600 itself throws, error 25088 is sent instead.
                    try {
                        e.printStackTrace();
                        if (manager.listener != null) {
                            manager.listener.onAdError(ErrorUtils.getErrorInfo(25600));
                        }
                    } catch (Exception ignoredException) {
                        manager.listener.onAdError(ErrorUtils.getErrorInfo(25088));
                    }
                    return;
                }
                try {
                    // Preloading starts once the download has been started; any failure is only
                    // printed and never reported.
                    ImageLoader.with(Utils.getContext()).preload(manager.adSlot.getAdEntity().getAdEntityList().get(0).getApk_info().getIcon(), null);
                    ImageLoader.with(Utils.getContext()).preload(manager.adSlot.getAdEntity().getAdEntityList().get(0).getLogo(), null);
                } catch (Exception ignoredException0) {
                    ignoredException0.printStackTrace();
                }
            }
        } catch (Exception ignoredException1) {
            if (manager.listener != null) {
                manager.listener.onAdError(ErrorUtils.getErrorInfo(25088));
            }
        }
    }
}
