package com.calbetor.sdk.core.inner.sdk.ads.other;

/**
 * 其它广告的管理；AdDownloadManager 用它的类对象加锁
 */
public final class OtherAdManager {
}
