package com.calbetor.sdk.core.mix.net.report;

import com.calbetor.sdk.common.dynamic.CommonParams;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.NetworkUtils;
import com.calbetor.sdk.core.mix.net.threadpool.ThreadPools;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 上报到 JM 服务器：步骤事件（1 请求，2 失败，3 加载成功，4 展示，5 点击）、请求记录、激励回调
 */
public class AdReporter {
    private static final Gson gson = new Gson();

    public static void reportEvent(String slotId, int step, String platform) {
        try {
            send("event", CommonParams.toJson().put("slotId", slotId).put("step", step).put("platform", platform)
                    .put("time", System.currentTimeMillis()));
        } catch (Exception e) {
            LogUtil.e("reportEvent " + e);
        }
    }

    public static void reportRecord(AdEventRecord record) {
        try {
            send("record", new JSONObject(gson.toJson(record)).put("appId", CommonParams.appId));
        } catch (Exception e) {
            LogUtil.e("reportRecord " + e);
        }
    }

    public static void reportReward(JSONObject params, String requestId, boolean rewardVerify) {
        try {
            send("reward", params.put("requestId", requestId).put("rewardVerify", rewardVerify));
        } catch (Exception e) {
            LogUtil.e("reportReward " + e);
        }
    }

    private static void send(final String path, final JSONObject json) {
        ThreadPools.getNetworkPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NetworkUtils.post(path, json);
                } catch (Exception e) {
                    LogUtil.e("report " + path + " failed: " + e);
                }
            }
        });
    }
}
