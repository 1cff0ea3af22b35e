package com.calbetor.sdk.common.dynamic;

import com.calbetor.sdk.common.AdManager;

/**
 * 渠道开关：SDK 初始化完成且服务器配置未关闭广告时才可请求广告
 */
public class ChannelController {
    public static boolean adOpen = true;

    public static boolean canRequestAd() {
        return AdManager.isInit && adOpen;
    }
}
