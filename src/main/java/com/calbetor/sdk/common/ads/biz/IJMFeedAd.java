package com.calbetor.sdk.common.ads.biz;

import java.util.List;

/**
 * 信息流广告，接入方按素材自行渲染
 */
public interface IJMFeedAd {

    String getTitle();

    String getDesc();

    List<String> getPic();
}
