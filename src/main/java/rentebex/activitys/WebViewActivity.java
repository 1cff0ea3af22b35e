/*
 * Hosts a WebView that loads the page named by the "url" intent extra, with JavaScript on and a
 * ZJsObject exposed to the page. Page events go to ZWebChromeClient and ZWebViewClient; downloads
 * are logged, and only those with ".apk" in the URL are started through Utils.donwloadApk, after
 * which the screen closes. The optional "color" extra sets the background, which is transparent
 * otherwise. The on-screen back button notifies Utils.commonCallListener before closing, while the
 * hardware back key closes without notifying.
 */
package rentebex.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import rentebex.activitys.web.ZJsObject;
import rentebex.activitys.web.ZWebChromeClient;
import rentebex.activitys.web.ZWebViewClient;
import rentebex.baseframe.kengsdk.R;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/***************************************************
* 提供一个WebView容器
****************************************************/
public class WebViewActivity extends KengBaseActivity {


    private WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rentebex_web_view);
        /**
         * 初始化基础属性配置
         */
        this.webView = (WebView) findViewById(R.id.v_a_e_web);
        ZJsObject jsobject = new ZJsObject(this);
        // Page scripts reach the object's exposed methods through the global name "kengsdk".
        webView.addJavascriptInterface(jsobject, "kengsdk");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Together with overview mode below, the page is laid out at its viewport width and then
        // zoomed out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new ZWebChromeClient(this));
        webView.setWebViewClient(new ZWebViewClient(this));
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                ZLog.log("下载事件：" + url);
                // A substring test anywhere in the URL, so "game.apk?v=2" matches too.
                if (url.indexOf(".apk") != -1) {
                    Utils.showLongToast("正在下载...");
                    Utils.donwloadApk(url);
                    // Closes the web screen right after the download is handed off.
                    finish();
                }
            }
        });
        Intent intent = getIntent();

        // 初始化背景颜色
        if (intent.hasExtra("color")) {
            int color = intent.getIntExtra("color", Color.TRANSPARENT);
            webView.setBackgroundColor(color);
        } else {
            webView.setBackgroundColor(Color.TRANSPARENT);
        }
        webView.loadUrl(intent.getStringExtra("url"));

        findViewById(R.id.v_a_e_backImgBtn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A static listener shared through Utils; it may be unset, hence the null
                        // check.
                        if(Utils.commonCallListener != null){
                            Utils.commonCallListener.onSuccess();
                        }
                        finish();
                    }
                }
        );
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes the whole activity rather than going back in the page history, and skips
        // commonCallListener.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
