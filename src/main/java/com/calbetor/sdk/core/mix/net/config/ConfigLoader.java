package com.calbetor.sdk.core.mix.net.config;

import android.content.Context;
import android.text.TextUtils;

import com.calbetor.sdk.common.AdManager;
import com.calbetor.sdk.common.dynamic.ChannelController;
import com.calbetor.sdk.common.dynamic.CommonParams;
import com.calbetor.sdk.common.dynamic.JMTTAdManagerHolder;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.NetworkUtils;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.core.mix.net.threadpool.ThreadPools;
import com.qq.e.comm.managers.GDTADManager;

import org.json.JSONObject;

/**
 * 拉取 SDK 配置：广告开关，广点通、穿山甲、推啊的应用 id，并初始化这些 SDK
 */
public class ConfigLoader {

    public void process() {
        ThreadPools.getNetworkPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject config = new JSONObject(NetworkUtils.post("config", CommonParams.toJson())).getJSONObject("data");
                    Utils.getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            apply(config);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e("config load failed: " + e);
                }
            }
        });
    }

    private void apply(JSONObject config) {
        Context context = Utils.getContext();
        ChannelController.adOpen = config.optBoolean("open", true);
        String gdtAppId = config.optString("gdt_app_id");
        if (AdManager.hasGDT && !TextUtils.isEmpty(gdtAppId)) {
            GDTADManager.getInstance().initWith(context, gdtAppId);
        }
        String ttAppId = config.optString("tt_app_id");
        if (AdManager.hasTT && !TextUtils.isEmpty(ttAppId)) {
            JMTTAdManagerHolder.init(context, ttAppId);
        }
        String tuiaAppKey = config.optString("tuia_app_key");
        if (AdManager.hastuia && !TextUtils.isEmpty(tuiaAppKey)) {
            AdManager.tuia_appkey = tuiaAppKey;
            AdManager.tuia_appSecret = config.optString("tuia_app_secret");
            AdManager.hasInitTuia = true;
        }
        LogUtil.i("config loaded");
    }
}
