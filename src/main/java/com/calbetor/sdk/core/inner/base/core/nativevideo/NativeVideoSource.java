package com.calbetor.sdk.core.inner.base.core.nativevideo;

import java.util.LinkedHashMap;

/**
 * 视频源：选集名到地址，当前播放的选集
 */
public class NativeVideoSource {
    private final LinkedHashMap<String, String> urls;
    private final String currentKey;

    public NativeVideoSource(LinkedHashMap<String, String> urls, String currentKey) {
        this.urls = urls;
        this.currentKey = currentKey;
    }

    public String getCurrentUrl() {
        return urls.get(currentKey);
    }
}
