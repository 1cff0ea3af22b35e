package com.calbetor.sdk.core.mix.params;

import com.calbetor.sdk.common.dynamic.CommonParams;

import org.json.JSONObject;

/**
 * 激励回调参数：应用与设备参数（oaid 变化时 refresh）加上本次奖励的广告位、用户与平台
 */
public class RewardParamsBuilder {
    private static JSONObject common;

    public static synchronized void refresh() {
        common = CommonParams.toJson();
    }

    public static synchronized JSONObject build(String slotId, String userId, String customData, String platform) {
        if (common == null) {
            refresh();
        }
        try {
            return new JSONObject(common.toString()).put("slotId", slotId).put("userId", userId)
                    .put("customData", customData).put("platform", platform).put("time", System.currentTimeMillis());
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
