package com.calbetor.sdk.core.inner.base.core.db;

/**
 * 下载文件记录
 */
public class DownloadRecord {
    public String url;
    public int id;
    public String fileName;
    public String filePath;
}
