/*
 * Keeps local order records in a list and mirrors the whole list to shared storage as a JSON array
 * under one key after every change. init must run first, because it creates the list that every
 * other method reads and rebuilds it from storage. pushOrderID takes name, description and price
 * from the current product catalog, but only id, product id, state and time are stored. Other
 * methods mark orders delivered or drop invalid ones, look orders up for PayApiHandler.verify, and
 * generate new order ids.
 */
package rentebex.handler;

import android.util.Log;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.config.OrderStateConfig;
import rentebex.data.OrderIDData;
import rentebex.data.ProductData;
import rentebex.listeners.PayApiListener;
import rentebex.utils.SharedObject;
import rentebex.utils.ZLog;

public class PayOrderIDHandler {

	private static ArrayList<OrderIDData> ordersList;

	private static final SecureRandom RANDOM = new SecureRandom();

	
	public static void init() {
		ordersList = new ArrayList<>();
		String arrData = SharedObject.getString("pay_order_id_manager");
		ZLog.log("初始化时，请求订单数据，输出订单数据："+ arrData);
		if(arrData != null) {
			try {
				JSONArray arr = new JSONArray(arrData);
				parsing(arr);
			} catch (JSONException e) {
				Log.e("KengSDK", "Error:Pay order ArrData data is error, ArrData value is '"+arrData+"'");
				e.printStackTrace();
			} 
		}
	}
	
	/**
	 * Each entry is re-added through pushOrderID, which saves the whole list each time. An entry
	 * missing a field is skipped. One whose product is no longer in the catalog is dropped, so the
	 * next save removes it from storage.
	 */
	private static void parsing(JSONArray arr) {
		for (int i = 0; i < arr.length(); i++) {
			try {
				JSONObject jsonObject = arr.getJSONObject(i);
				pushOrderID(
						jsonObject.getString("orderId"),
						jsonObject.getInt("payid"),
						jsonObject.getInt("state"),
						jsonObject.getString("time"));				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static ArrayList<OrderIDData> getOrderIDs() {
		return ordersList;
	}
	
	/**
	 * Stamped in the device's default time zone.
	 */
	public static void pushOrderID(String orderid,int payid,int state) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		pushOrderID(orderid,payid,state,df.format(new Date()));
	}
	
	/**
	 * Nothing checks for duplicates: pushing an existing orderId appends a second record, and the
	 * lookup by order id then finds the earlier one.
	 */
	public static void pushOrderID(String orderid,int payid,int state,String time) {
		
		ProductData payData = PayHandler.getInstance().payCodes.getProductData(payid);
		if(payData == null) {
			ZLog.error("计费点信息获取失败，无法获取订单信息!");
			return;
		}
		try {
			
			OrderIDData data = new OrderIDData(orderid, payid,
					payData.getName(), payData.getDesc(),
					payData.getPrice(), state, time);
			ordersList.add(data);
			saveOrderIDData();
		} catch (Exception e) {
			e.printStackTrace();
			ZLog.log("订单存储存在异常，抛出异常："+ e.getMessage());
		}
	}
	
	/**
	 * Finds the newest record for this product that is still in state 0. When none exists, the
	 * listener is called directly with code 600, so callBack must not be null.
	 */
	public static void verifyPayID(int payId,final PayApiListener callBack) {
		OrderIDData data = getOrderIDDataAt(payId);
		if(data != null) {
			PayApiHandler.verify(data.orderId, callBack);
		}else {
			callBack.onCallBack(600, "local is null order data.");
		}
	}
	
	public static void verifyOrderID(String orderid , final PayApiListener callBack) {
		OrderIDData data = getOrderIDDataAt(orderid);
		if(data != null) {
			PayApiHandler.verify(data.orderId, callBack);
		}else {
			callBack.onCallBack(600, "local is null order data.");
		}
	}
	
	/**
	 * Marks the first record with this id as state 1. The log line runs even when no record
	 * matched.
	 */
	public static void deliveryOrderID(String orderid) {
		OrderIDData data = getOrderIDDataAt(orderid);
		if(data != null) {
			data.state = 1;
			saveOrderIDData();	
		}
		Log.i("KengSDK", orderid+"已成功发货！");
	}
	
	/**
	 * The record is removed from the list and from storage, so the ERROR state is seen only by
	 * callers still holding that object.
	 */
	public static void errorOrderID(String orderid) {
		OrderIDData data = getOrderIDDataAt(orderid);
		if(data != null) {
			data.state = OrderStateConfig.ERROR;
			ordersList.remove(data);
			saveOrderIDData();			
		}
		Log.i("KengSDK", orderid+"无效订单！");
	}
	
	private static void saveOrderIDData() {
		ZLog.log("输出当前订单：" + ordersList );
		JSONArray arr = new JSONArray();
		for (OrderIDData data : ordersList) {
			try {
				JSONObject json = new JSONObject();
				json.put("orderId", data.orderId);
				json.put("payid", data.payid);
				json.put("state", data.state);
				json.put("time", data.time);
				arr.put(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		SharedObject.updateKey("pay_order_id_manager", arr.toString());
	}
	
	/**
	 * Matches in insertion order, so the first record wins; a null orderId throws
	 * NullPointerException.
	 */
	public static OrderIDData getOrderIDDataAt(String orderId) {
		for (OrderIDData data : ordersList) {
			if(orderId.equals(data.orderId)) {
				return data;
			}
		}
		return null;
		
	}
	public static OrderIDData getOrderIDDataAt(int payId) {
		return getOrderIDDataAt(payId , 0);
	}
	/**
	 * Scans from the end, so the most recently pushed matching record wins.
	 */
	public static OrderIDData getOrderIDDataAt(int payId,int state) {
		for (int i = ordersList.size() - 1; i >= 0; i--) {
			OrderIDData data = ordersList.get(i);
			if(payId == data.payid && data.state == state) {
				return data;
			}
		}
		return null;
	}
	
	/**
	 * Returned newest first.
	 */
	public static ArrayList<OrderIDData> getWaitingOrderIDDatas() {
		ArrayList<OrderIDData> lst = new ArrayList<>();
		for (int i = ordersList.size() - 1; i >= 0; i--) {
			OrderIDData data = ordersList.get(i);
			if(data.state == 0) {
				lst.add(data);
			}
		}
		return lst;
		
	}
	
	/**
	 * Unlike getWaitingOrderIDDatas, records in state 2 also count here.
	 */
	public static Boolean hasWaiting() {
		ZLog.log("订单数据:"+ordersList);
		for(OrderIDData data : ordersList){
			if(data.state == 0 || data.state == 2){
				return true;
			}
		}
		return false;
	}
	
	public static String getOrderID() {
		return getOrderID(36);
	}
	
	// Order id: fixed prefix, random letters, then the trailing digits of the current time
	public static String getOrderID(int length) {
		// Example: for length 36, tempLen is 16, and a 13-digit millisecond time fits. The else
		// branch then adds the 3 spare digits to tempLen, giving 19 letters and 4 + 19 + 13 = 36
		// characters. For length 21, tempLen is 8 and the last 9 time digits are kept, giving 4 +
		// 8 + 9 = 21.
		int tempLen = (length-4)/2;
		long time = new Date().getTime();
		String timeString = time+"";
		if(timeString.length() > tempLen) {
			int x = (length - 4) % 2;
			timeString = timeString.substring(timeString.length() - (tempLen + x));
		}else {
			int lastLen = (timeString.length() - tempLen);
			tempLen += (length - 4) % 2 - lastLen;
		}
		String stringsStr = "qwertyuioplkjhgfdsazxcvbnm";
		String endStr = "";
		for(int i=0;i<tempLen;i++){
			int index = RANDOM.nextInt(stringsStr.length());
			endStr += stringsStr.charAt(index);
		}
		return "kdyx"+endStr +timeString;
	}
}
