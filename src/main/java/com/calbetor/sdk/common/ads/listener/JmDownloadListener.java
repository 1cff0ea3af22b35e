package com.calbetor.sdk.common.ads.listener;

/**
 * 激励视频中下载类广告的监听，由接入方传入，随广告一起交给 JM 平台
 */
public interface JmDownloadListener {
}
