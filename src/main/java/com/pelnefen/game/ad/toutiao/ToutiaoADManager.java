package com.pelnefen.game.ad.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.galrenex.leto.game.base.be.BaseADManager;
import com.galrenex.leto.game.base.be.bean.AdConfig;

public class ToutiaoADManager extends BaseADManager {

    public ToutiaoADManager(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    @Override
    protected void onInit() {
        try {
            TTAdSdk.init(mContext.getApplicationContext(), new TTAdConfig.Builder()
                    .appId(mAdConfig.app_id)
                    .build());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static TTAdManager getTTAdManager() {
        return TTAdSdk.getAdManager();
    }
}
