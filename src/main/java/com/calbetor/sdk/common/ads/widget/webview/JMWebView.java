package com.calbetor.sdk.common.ads.widget.webview;

import android.content.Context;
import android.webkit.WebView;

import com.calbetor.sdk.common.ads.JMDService;
import com.calbetor.sdk.common.ads.biz.AdEntity;

/**
 * 广告 WebView：开启 JavaScript 与 DOM storage；网页中的下载交给 JMDService，以所属广告的名称、图标显示
 */
public class JMWebView extends WebView {
    public AdEntity adEntity;

    public JMWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                JMDService.start(getContext(), url, adEntity));
    }

    public void setAdEntity(AdEntity adEntity) {
        this.adEntity = adEntity;
    }
}
