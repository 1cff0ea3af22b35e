/*
 * Loads a remote image into an ImageView through a shared Volley queue and keeps each decoded
 * bitmap in a static map keyed by URL, so any later view asking for the same URL gets it without a
 * request. Whichever constructor runs first creates the map. The queue is created lazily on the
 * first network request, using the context from Utils.getContext().
 */
package rentebex.activitys.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import rentebex.utils.Utils;
import rentebex.utils.ZLog;

//异步加载网络图片
public class WebImageView extends ImageView {
	/**
	 * Shared by all instances; this class only adds entries, never removes them.
	 */
	static private Map<String,Bitmap> _cacheIamge;
	static private RequestQueue _queue;
	public WebImageView(Context context) {
		super(context);
		if(_cacheIamge==null){
			_cacheIamge=new HashMap<String, Bitmap>();
		}
	}
	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(_cacheIamge==null){
			_cacheIamge=new HashMap<String, Bitmap>();
		}
	}
	//根据url加载图片
	public void setUrl(final String url){
		// A cache hit sets the bitmap at once and skips both logging and the request.
		if(_cacheIamge.containsKey(url)){
			this.setImageBitmap(_cacheIamge.get(url));
			return;
		}
		ZLog.log("setUrl:"+url);
		// Max width and height of 0 ask Volley to decode at full size, and RGB_565 uses two bytes
		// per pixel.
		ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				WebImageView.this.setImageBitmap(bitmap);
				// The cache is filled only on success, so a URL that failed is requested again on
				// the next call.
				_cacheIamge.put(url,bitmap);
			}
		}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		// Made once and reused by every view, on the context from Utils rather than this view's
		// context.
		if(_queue==null){
			_queue=Volley.newRequestQueue(Utils.getContext());
		}
		_queue.add(request);
	}
}
