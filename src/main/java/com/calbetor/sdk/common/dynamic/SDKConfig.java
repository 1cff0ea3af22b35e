package com.calbetor.sdk.common.dynamic;

/**
 * SDK 版本与服务器地址
 */
public class SDKConfig {
    public static String SDK_VERSION_NAME = "1.0.9.0";
    // JM 广告服务器：配置、广告请求、上报
    public static String SERVER_URL = "https://sdk.calbetor.example/";
}
