/*
 * Sends JSON POST requests through a lazily created Volley queue and reports the reply or error to
 * a PostListener. post and postv3 first add app, channel, device and version fields and a
 * signature made from them, postMeitu only signs, and all three end in basePost. A relative uri is
 * resolved against root.
 */
package rentebex.handler;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import haxe.ds.StringMap;
import haxe.root.V3Sign;

import java.util.Map;

import org.json.JSONObject;

import rentebex.listeners.PostListener;
import rentebex.utils.SignUtils;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * Api请求的处理类
 * 
 * 
 */
public class ApiHandler {
	public static String hostPrefix = "sdk";
	public static String hostSuffix = "host";

	/**
	 * Built once when the class loads, so changing hostPrefix or hostSuffix afterwards does not
	 * alter root or rootv3.
	 */
	public static String root = "https://api." + ApiHandler.hostPrefix + ApiHandler.hostSuffix + ".example/";

	public static String rootv3 = "https://api.v3." + ApiHandler.hostPrefix + ApiHandler.hostSuffix + ".example/";
	public static int apiVersion = 1001;
	public static int v3ApiVersion = 1000;
	private static RequestQueue mQueue;
	public static void post(String uri, Map<String, Object> data,final PostListener listener,String signStr) {
		if(data != null) {
			data.put("appId", Utils.getAppID());
			data.put("channel", Utils.getChannel());
			data.put("deviceId", Utils.getDeviceId());
			data.put("version", String.valueOf(Utils.getVersionCode()));
			data.put("apiVersion", String.valueOf(ApiHandler.apiVersion));
			// The signature is computed before it is put into data, so it covers every field
			// except itself; the caller's map is changed in place.
			String sign = SignUtils.getSign(data, signStr);
			data.put("signature", sign);
		}
		 ApiHandler.basePost(uri, data, listener);
	}
	public static void post(String uri, Map<String, Object> data,final PostListener listener) {
		String signStr = "YOUR_API_SIGN_KEY";
		ApiHandler.post(uri, data, listener,signStr);
	}
	/**
	 * Same fields as post but with v3ApiVersion, and signed by V3Sign over a StringMap copy in
	 * which every value is turned into a string.
	 */
	public static void postv3(String uri, Map<String, Object> data,final PostListener listener) {
		if(data == null) {
			ApiHandler.basePost(uri, data, listener);
			return;
		}
		data.put("appId", Utils.getAppID());
		data.put("channel", Utils.getChannel());
		data.put("deviceId", Utils.getDeviceId());
		data.put("version", String.valueOf(Utils.getVersionCode()));
		data.put("apiVersion", String.valueOf(ApiHandler.v3ApiVersion));
		String signStr = "YOUR_V3_API_SIGN_KEY";
		StringMap<Object> smd =new StringMap<Object>();
		for (Map.Entry<String, Object> entry : data.entrySet()) {
			// Calls toString on each value, so no value in data may be null.
			smd.set(entry.getKey(), entry.getValue().toString());
		}
		String sign = V3Sign.getSign(smd, signStr);
		data.put("signature", sign);
		ApiHandler.basePost(uri, data, listener);
	}
	/**
	 * Adds none of the common fields; only the caller's own entries are signed.
	 */
	public static void postMeitu(String uri, Map<String, Object> data,final PostListener listener) {
		if(data != null) {
			String signStr = "YOUR_API_SIGN_KEY";
			String sign = SignUtils.getSign(data, signStr);
			data.put("signature", sign);
		}
		ApiHandler.basePost(uri, data, listener);
	}
	private static void basePost(String uri, Map<String, Object> data,final PostListener listener) {
		JSONObject param = null;
		if(data == null) {
			param = null;
		}else {
			param = new JSONObject(data);
		}
		// Any uri that contains "http" anywhere is used as is; otherwise "user/login" becomes root
		// followed by "user/login".
		if(uri.indexOf("http") == -1) uri = ApiHandler.root + uri;
		// Logs an equivalent curl command, printing {} when there is no body.
		ZLog.warring("curl -X POST '"+uri+"' -H 'accept: */*' -H 'Content-Type: application/json' -d '" + (param == null? "{}" : param.toString()) + "'");
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, uri, param,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if(listener != null)
							listener.onSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if(listener != null) {
							if(error.networkResponse != null) {
								// Prefers the raw network response when the server answered;
								// without one only the error's message is passed on.
								listener.onError(error.networkResponse.toString());
							}else {
								listener.onError("VolleyError post "+error.getLocalizedMessage());
							}
						}
					}
				});
		// The queue is made on the first request from the app context and reused for all later
		// ones.
		if(mQueue == null) mQueue = Volley.newRequestQueue(Utils.getContext());
		mQueue.add(jsonRequest);
	}
	

}
