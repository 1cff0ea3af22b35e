package com.calbetor.sdk.core.inner.sdk.util;

import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.core.mix.net.threadpool.ThreadPools;

/**
 * 视频下载到 FileCache，结果在主线程回调
 */
public class VideoDownloader {

    public static void download(final String url, final DownloadListener listener) {
        ThreadPools.getNetworkPool().execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    FileCache.fetch(Utils.getContext(), url);
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final String message = error;
                Utils.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            listener.onDownloadSuccess();
                        } else {
                            listener.onDownloadFailed(message);
                        }
                    }
                });
            }
        });
    }

    public interface DownloadListener {
        void onDownloadSuccess();

        void onDownloadFailed(String message);
    }
}
