/*
 * Shows a dialog that displays a web page: the base Alert gets the title and buttons with no
 * message, onBuilderDisplay inflates and configures a WebView, and the constructor loads the URL
 * into it.
 */
package rentebex.dialog;

import android.view.LayoutInflater;
import android.webkit.WebView;

import rentebex.activitys.web.ZWebChromeClient;
import rentebex.activitys.web.ZWebViewClient;
import rentebex.baseframe.kengsdk.R;
import rentebex.listeners.AlertCallListener;
import rentebex.utils.Utils;

public class WebViewAlert extends Alert {

    private String _url;

    /**
     * Uses a fixed positive label, no negative button and no listener.
     */
    public static WebViewAlert show(String url, String title) {
        return show(url, title, "确定", null, null);
    }

    public static WebViewAlert show(String url, String title,
            String positiveText, String negativeText, AlertCallListener listener) {

        return new WebViewAlert(url, title, positiveText, negativeText,
                listener);
    }

    private WebViewAlert(String url, String title, String positiveText,
            String negativeText, AlertCallListener listener) {

        super(title, null, positiveText, negativeText, listener);
        _url = url;
        // Looks the WebView up after super returns, so the layout must already be inflated by
        // then.
        WebView webView = findWebViewById(R.id.webview);
        webView.loadUrl(_url);
    }

    @Override
    protected void onBuilderDisplay() {
        LayoutInflater.from(Utils.getContext()).inflate(
                R.layout.v2_webview, findViewGroupById(R.id.box));

        WebView webView = findWebViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // Wide viewport plus overview mode lays pages out at full width, then zooms out to fit.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new ZWebChromeClient(null));
        webView.setWebViewClient(new ZWebViewClient(null));
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
    }

}
