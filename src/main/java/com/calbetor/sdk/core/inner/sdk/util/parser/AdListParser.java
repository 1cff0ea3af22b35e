package com.calbetor.sdk.core.inner.sdk.util.parser;

import com.calbetor.sdk.common.ads.biz.AdListEntity;
import com.google.gson.Gson;

/**
 * 解析 JM 广告物料 json（ad_type 与 list）
 */
public class AdListParser {

    public static AdListEntity parse(String json) {
        return new Gson().fromJson(json, AdListEntity.class);
    }
}
