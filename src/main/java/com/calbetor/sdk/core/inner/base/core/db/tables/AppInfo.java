package com.calbetor.sdk.core.inner.base.core.db.tables;

/**
 * 已下载应用（下载服务写入的字段随应用一起存为 json）
 */
public class AppInfo {
}
