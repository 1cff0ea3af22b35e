/*
 * Sends order records to a remote order service over HTTP with Volley and passes each JSON reply
 * or failure to a PayApiListener. The client overloads narrow from a product id down to a field
 * map. Each product-level overload first records the order locally through PayOrderIDHandler, then
 * builds the map. The map overload signs the map, adds the signature and POSTs it as JSON. verify
 * asks about one order by GET, and both requests share one lazily created request queue.
 */
package rentebex.handler;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.data.ProductData;
import rentebex.listeners.PayApiListener;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class PayApiHandler {

	public static String hostPrefix = "kd";
	public static String hostSuffix = "yx";
	/**
	 * Built once when the class is initialised, so assigning hostPrefix or hostSuffix later does
	 * not change it.
	 */
	public static String API = "https://api.paysdk."+hostPrefix+hostSuffix+".example/";
	/**
	 * Created on the first request from the Utils context and reused for every later request by
	 * client and verify.
	 */
	private static RequestQueue requestQueue;
	
	/**
	 * With isGetPrice true, the price is sent as "money" along with "channelId"; otherwise neither
	 * field is sent. isGetPrice is unboxed, so it must not be null.
	 */
	public static void client(String orderId,int payid,int state,Boolean isGetPrice,PayApiListener callBack) {
		
		ProductData payData = PayHandler.getInstance().payCodes.getProductData(payid);
		if(isGetPrice) {
			client(orderId, payid, payData.getName(), payData.getPrice(), state, callBack);
		}else {
			client(orderId, payid, payData.getName(), state, callBack);
		}
		
	}
	
	/**
	 * The local record is pushed before the request is sent, so it exists even if the request
	 * later fails.
	 */
	public static void client(String orderId,int payId,String name,int state,PayApiListener callBack) {
		ZLog.log("输出当前orderId:" + orderId +"--"+payId + "--" + state);
		PayOrderIDHandler.pushOrderID(orderId,payId,state);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appKey", Utils.getMetaDataKey("KENG_APPKEY"));
		params.put("appVersion", Utils.getVersionCode());
		params.put("commodityId", payId);
		params.put("commodityName", name);
		params.put("deliveryState", state);
		params.put("networkingWay", Utils.getNetworkType());
		params.put("orderCreateTime", new Date().getTime());
		params.put("orderId", orderId);
		params.put("userPhoneId", Utils.getDeviceId());
		client(params, callBack);
	}
	
	public static void client(String orderId,int payId,String name,float price,int state,PayApiListener callBack) {
		PayOrderIDHandler.pushOrderID(orderId,payId,state);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appKey", Utils.getMetaDataKey("KENG_APPKEY"));
		params.put("appVersion", Utils.getVersionCode());
		params.put("commodityId", payId);
		params.put("commodityName", name);
		params.put("deliveryState", state);
		// Sent as a string, so 6.0f becomes "6.0".
		params.put("money", price+"");
		params.put("networkingWay", Utils.getNetworkType());
		params.put("orderCreateTime", new Date().getTime());
		params.put("orderId", orderId);
		params.put("userPhoneId", Utils.getDeviceId());

		
		params.put("channelId", Utils.getMetaDataKey("KENG_CHANNEL"));
		
		client(params, callBack);
	}
	
	/**
	 * The signature covers the map before "sign" is added and is then upper-cased. On success the
	 * listener gets the reply's "code", or 0 when it is absent, plus the full reply text. On
	 * failure it gets the error's hash code rather than an HTTP status.
	 */
	public static void client(Map<String, Object> params,final PayApiListener callBack) {
		String sign = ClientGetSignatureUtils.getSign(params).toUpperCase();
		JSONObject jsonObject = getParams(params, sign);
		ZLog.log("client.json="+jsonObject.toString());
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.POST, API + "api/order/client",
				jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						ZLog.log("支付请求完成：" + jsonObject.toString());
						if(callBack != null) {
							callBack.onCallBack(jsonObject.optInt("code"), jsonObject.toString());
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if(callBack != null) {
							callBack.onError(error.hashCode(), "无法产生订单："+error.getMessage());
						}
					}

				});
		if(requestQueue == null) requestQueue = Volley.newRequestQueue(Utils.getContext());
		requestQueue.add(jsonObjectRequest);

	}

	public static void delivery(String orderId) {

	}

	/**
	 * Here the signature covers only orderId, is not upper-cased, and goes in the URL path. If the
	 * reply has no integer "code", the exception is printed and the listener is not called.
	 */
	public static void verify(String orderId,final PayApiListener callBack) {
		Map<String, Object> map = new HashMap<>();
		map.put("orderId", orderId);
		String sign = ClientGetSignatureUtils.getSign(map);
		ZLog.log("订单系统兑换中，输出orderId："+orderId+"，输出params："+map+"，输出sign："+sign);
		ZLog.log("订单系统兑换中，输出api地址："+ API + "api/order/verify/" + orderId + "/" + sign);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, API + "api/order/verify/" + orderId + "/" + sign, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObj) {
						ZLog.log("订单系统兑换中，输出jsonobj：" + jsonObj);
						if (callBack != null) {
							try {
								callBack.onCallBack(jsonObj.getInt("code"), jsonObj.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (callBack != null) {
							callBack.onError(error.hashCode(), error.getMessage());
						}
					}

				});
		if(requestQueue == null) requestQueue = Volley.newRequestQueue(Utils.getContext());
		requestQueue.add(jsonObjectRequest);
	}

	/**
	 * A "sign" key already in the map is overwritten by the signature; on a JSONException the
	 * method returns null.
	 */
	public static JSONObject getParams(Map<String, Object> params, String sign) {
		try {
			JSONObject jsonObject = new JSONObject();
			for (String key : params.keySet()) {
				jsonObject.put(key, params.get(key));
			}
			jsonObject.put("sign", sign);

			return jsonObject;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
