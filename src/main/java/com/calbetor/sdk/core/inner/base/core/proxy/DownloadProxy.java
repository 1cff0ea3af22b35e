package com.calbetor.sdk.core.inner.base.core.proxy;

import android.content.Context;
import android.net.Uri;

import com.calbetor.sdk.core.inner.sdk.util.FileCache;

/**
 * 视频播放地址：已缓存的播放本地文件，否则播放原地址
 */
public class DownloadProxy {
    private final Context context;

    public DownloadProxy(Context context) {
        this.context = context;
    }

    public String getProxyUrl(String url) {
        return FileCache.isCached(context, url) ? Uri.fromFile(FileCache.file(context, url)).toString() : url;
    }
}
