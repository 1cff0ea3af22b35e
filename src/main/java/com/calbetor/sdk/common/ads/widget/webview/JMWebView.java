package com.calbetor.sdk.common.ads.widget.webview;

import android.content.Context;
import android.webkit.WebView;

import com.calbetor.sdk.common.ads.biz.AdEntity;

/**
 * 广告 WebView：开启 JavaScript 与 DOM storage，记录所属广告
 */
public class JMWebView extends WebView {
    public AdEntity adEntity;

    public JMWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void setAdEntity(AdEntity adEntity) {
        this.adEntity = adEntity;
    }
}
