package com.calbetor.sdk.core.inner.base.core.db.tables;

/**
 * 下载任务（下载服务写入的字段随任务一起存为 json）
 */
public class DownloadTask {
}
