package com.calbetor.sdk.core.inner.base.core.db;

/**
 * 下载类广告的记录：应用信息、apk 路径与各阶段监测地址
 */
public class AdInfo {
    public String id;
    public String clickid;
    public String appName;
    public String url;
    public String pkgName;
    public String appIcon;
    public String path;
    public String apkMd5;
    public String dnmStartUrls;
    public String downSucc;
    public String insmStartUrls;
    public String installSucc;
    public String appActive;
    public long time;
}
