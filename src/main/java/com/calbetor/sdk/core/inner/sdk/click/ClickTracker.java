package com.calbetor.sdk.core.inner.sdk.click;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calbetor.sdk.common.ads.JMBrowserActivity;
import com.calbetor.sdk.common.ads.JMDService;
import com.calbetor.sdk.common.ads.biz.AdEntity;
import com.calbetor.sdk.core.inner.sdk.util.StringUtils;

/**
 * 点击动作：下载类广告（action 2）用 JMDService 下载应用，其他在 JMBrowserActivity 打开广告的落地页
 */
public class ClickTracker {
    private final Context context;
    private final AdEntity adEntity;

    public ClickTracker(Context context, AdEntity adEntity) {
        this.context = context;
        this.adEntity = adEntity;
    }

    public void track(float downX, float downY, float upX, float upY) {
        if (adEntity.getAd_action() == null || StringUtils.isEmpty(adEntity.getAd_action().getUrl())) {
            return;
        }
        if ("2".equals(adEntity.getAd_action().getAction())) {
            JMDService.start(context, adEntity.getAd_action().getUrl(), adEntity);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(JMBrowserActivity.URL, adEntity.getAd_action().getUrl());
        Intent intent = new Intent(context, JMBrowserActivity.class);
        intent.putExtra("bundle", bundle);
        intent.putExtra(JMBrowserActivity.AD, adEntity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
