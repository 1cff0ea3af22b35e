package com.calbetor.sdk.common.ads.biz;

import java.util.List;

/**
 * 一次请求返回的 JM 广告：模板类型和广告列表
 */
public class AdListEntity {
    private String ad_type;
    private List<AdEntity> list;

    public String getAd_type() {
        return ad_type;
    }

    public List<AdEntity> getAdEntityList() {
        return list;
    }
}
