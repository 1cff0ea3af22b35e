/*
 * Bridges page JavaScript and WebViewActivity. Methods marked @JavascriptInterface let the page
 * store a callback name, hide or show the back button, and close the activity. callBack lets Java
 * call the stored JavaScript function, so pay must run before callBack.
 */
package rentebex.activitys.web;

import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import rentebex.activitys.WebViewActivity;
import rentebex.baseframe.kengsdk.R;

public class ZJsObject{
	private String _callBack;
	private WebViewActivity _activity;
	private WebView _webView;
	private Boolean _isHidden;
	public ZJsObject(WebViewActivity ac){
		_activity=ac;
		// Looked up by id, so the activity's layout must already be set when this is constructed.
		_webView=(WebView)ac.findViewById(R.id.v_a_e_web);
		_isHidden=false;
	}	
	@JavascriptInterface
	public void pay(int price, String callBack){
		//充值
		_callBack=callBack;
	}
	@JavascriptInterface
	public void hideBackButton() {
		_isHidden=true;
		// JavaScript interface calls arrive off the UI thread, so the visibility change is posted
		// to it.
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_activity.findViewById(R.id.v_a_e_backImgBtn).setVisibility(View.GONE);
			}
		});
	}
	@JavascriptInterface
	public void showBackButton() {
		_isHidden=false;
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_activity.findViewById(R.id.v_a_e_backImgBtn).setVisibility(View.VISIBLE);
			}
		});
	}
	@JavascriptInterface
	public void closeWindow() {
		_activity.finish();
	}
	public Boolean getHide(){
		return _isHidden;
	}
	public void callBack(Boolean success,int productId){
		Log.i("KengSDK", "JAVA Call JS "+success+" "+productId);
		// For callback "onPay", true and 3 this loads "javascript:onPay(true,3)".
		_webView.loadUrl("javascript:"+_callBack+"("+success+","+productId+")");
	}
}
