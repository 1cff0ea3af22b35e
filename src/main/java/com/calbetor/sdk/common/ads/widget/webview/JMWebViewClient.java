package com.calbetor.sdk.common.ads.widget.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 把网页开始、结束加载交给 WebViewClientListener
 */
public class JMWebViewClient extends WebViewClient {
    private final WebViewClientListener listener;

    public JMWebViewClient(Context context, WebViewClientListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        listener.setWebViewProgress(0, true, false);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        listener.setWebViewProgress(100, false, true);
    }

    public interface WebViewClientListener {
        void setWebViewProgress(int newProgress, boolean isStart, boolean isFinished);
    }
}
