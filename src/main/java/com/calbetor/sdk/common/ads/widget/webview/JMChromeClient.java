package com.calbetor.sdk.common.ads.widget.webview;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把网页标题与加载进度交给 ChromeClientListener
 */
public class JMChromeClient extends WebChromeClient {
    private final ChromeClientListener listener;

    public JMChromeClient(Context context, ChromeClientListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        listener.setWebViewProgress(newProgress, false, newProgress == 100);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        listener.setTitle(title);
    }

    public interface ChromeClientListener {
        void setTitle(String title);

        void setWebViewProgress(int newProgress, boolean isStart, boolean isFinished);
    }
}
