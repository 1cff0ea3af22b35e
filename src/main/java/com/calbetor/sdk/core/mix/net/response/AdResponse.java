package com.calbetor.sdk.core.mix.net.response;

import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * 广告请求应答：按顺序尝试的平台及其广告位 id，JM 广告物料
 */
public class AdResponse {
    // 0: 只用 JM 广告, 1: JM 广告加在平台之后
    public int action;
    public LinkedHashMap<String, String> platforms = new LinkedHashMap<>();
    public Object jmAd;
    public String jmSource;
    public JSONObject dataJson;
}
