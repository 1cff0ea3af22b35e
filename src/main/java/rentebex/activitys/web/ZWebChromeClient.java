/*
 * Mirrors a WebView's load progress onto a progress bar from the hosting activity, showing the bar
 * while loading and hiding it once progress reaches 100.
 */
package rentebex.activitys.web;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import rentebex.baseframe.kengsdk.R;
import rentebex.utils.ZLog;

/*
 * 网页加载进度处理类
 * */

public class ZWebChromeClient extends WebChromeClient {

	private ProgressBar progress;
	private Activity _activity;

	public ZWebChromeClient(final Activity ac) {  
		_activity=ac;
		if(_activity!=null){
			// The bar is looked up only once, so the activity's layout must already be set; a null
			// activity or a missing view leaves progress null and every update is ignored.
			progress = (ProgressBar) _activity.findViewById(R.id.v_a_e_progressBar);
		}
	}


	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if(progress==null){
			return;
		}
		progress.setProgress(newProgress);
		if(newProgress==100){
			progress.setVisibility(View.GONE);
		}else{
			progress.setVisibility(View.VISIBLE);
		}
		ZLog.log("WebView onProgress "+newProgress);
	}


}
