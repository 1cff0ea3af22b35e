/*
 * Handles navigation and load failures for a WebView tied to an activity. Links starting with
 * "http" load in the same view, while other schemes go to Utils deeplink handling or show a toast.
 * A page load error finishes the activity. An SSL error shows a dialog whose two buttons both
 * cancel the load.
 */
package rentebex.activitys.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * 网页跳转与错误处理类
 * */

public class ZWebViewClient extends WebViewClient  {
	private Activity _activity;
	public ZWebViewClient( Activity ac) {
		_activity=ac;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		ZLog.log("跳转处理："+url);
		if(url.indexOf("http")!=0){
			//告诉用户 有能力打开的就打开 没有能力打开的直接提示用户
			if(Utils.cheakDeeplink(url)){
				Utils.openDeeplink(url);
			}else{
				Utils.showLongToast("该应用暂不支持下载");
			}
		}else{
			view.loadUrl(url);
		}
		// Returning true tells WebView this method has handled every URL itself.
		return true;
	}
	@Override
	public void onReceivedError(WebView view, int errorCode,  String description, String failingUrl) {
		ZLog.warring("网页加载失败:"+failingUrl+","+description+","+errorCode);
		if(_activity!=null){
			_activity.finish();
		}
	}
	@Override
	public void onReceivedSslError(WebView webView, final SslErrorHandler handler,SslError error) {
		// With no activity no dialog can be built, so the handler is neither cancelled nor
		// resumed.
		if(_activity==null){
			return;
		}
		AlertDialog.Builder builder=new AlertDialog.Builder(_activity);
		builder.setMessage("错误ssl证书无效");
		builder.setPositiveButton("ok",
				new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				handler.cancel();
			}
		});
		builder.setNegativeButton("cancel",
				new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				handler.cancel();
			}
		});
		builder.create().show();
	}
}
