/*
 * Keeps a local account store as one JSON object whose "data" array holds entries with "name",
 * "password" and, once set, "age". init loads it from the shared key "keng_account" or, if that
 * key is absent, from the bundled asset kengaccount.config. login, register and getUserData all
 * search the same static object by name. register and addictionAge change it in place and write
 * the whole object back to the key. Until init succeeds, accountData stays null: login and
 * register report code 505, getUserData returns null and addictionAge does nothing.
 */
package rentebex.handler;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.listeners.CommonCallListener;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class AccountHandler {
	private static JSONObject accountData;
	public static void init() {
		if(SharedObject.getString("keng_account") != null) {
			try {
				AccountHandler.accountData = new JSONObject(SharedObject.getString("keng_account"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(Utils.isFileExists("kengaccount.config")) {
			try{
	            InputStream is = Utils.getContext().getResources().getAssets().open("kengaccount.config");
	            int lenght = is.available();
	            byte[]  buffer = new byte[lenght];
	            is.read(buffer);             
	            String result = new String(buffer, "utf-8");
	            AccountHandler.accountData = new JSONObject(result);
	            // Saves the asset text under the key, so later init calls take the first branch
	            // and pick up registrations saved since.
	            SharedObject.updateKey("keng_account", result);
	       } catch (IOException e) {
	    	   e.printStackTrace();
	       } catch (JSONException e) {
			e.printStackTrace();
		   }
		}
	}
	
	public static void login(String name, String password, CommonCallListener commonCallListener) {
		if(AccountHandler.accountData == null) {
			commonCallListener.onError(505, "账号系统未初始化成功，无法登录");
			return;
		}
		try {
			// A missing "data" array or a malformed entry throws here, is caught, and falls
			// through to the "account does not exist" 500 error below.
			JSONArray allAccounts = AccountHandler.accountData.getJSONArray("data");
			for(int i=0 ; i <allAccounts.length(); i++) {
				JSONObject jo = allAccounts.getJSONObject(i);
				// The first entry with a matching name decides the result; the return ensures the
				// listener gets exactly one callback.
				if(name.equals(jo.getString("name"))) {
					if(password.equals(jo.getString("password"))) {
						commonCallListener.onSuccess();
					}else {
						commonCallListener.onError(500, "密码不正确");
					}
					return;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		commonCallListener.onError(500, "账号不存在");
	}
	public static void register(String name, String password, String confirmpw, CommonCallListener commonCallListener) {
		if(AccountHandler.accountData == null) {
			commonCallListener.onError(505, "账号系统未初始化成功，无法注册");
			return;
		}
		// The checks run in order and stop at the first failure. For example, password "abc" with
		// confirmation "abc" passes this equality check and then fails the 6–18 length rule.
		if(password == null || confirmpw == null || !password.equals(confirmpw)) {
			commonCallListener.onError(505, "两次输入的密码不相同");
			return;
		}
		if(password.length() <6 || password.length() >18) {
			commonCallListener.onError(505, "输入的密码少于6位或者大于18位");
			return;
		}
		if(name.length() <6 || name.length() >15) {
			commonCallListener.onError(505, "输入的账号少于6位或者大于15位");
			return;
		}
		try {
			JSONArray allAccounts = AccountHandler.accountData.getJSONArray("data");
			for(int i=0 ; i <allAccounts.length(); i++) {
				JSONObject jo = allAccounts.getJSONObject(i);
				if(name.equals(jo.getString("name"))) {
					commonCallListener.onError(500, "账号已存在");
					return;
				}
			}
			JSONObject user = new JSONObject();
			user.put("name", name);
			user.put("password", password);
			// Appends to the array held inside accountData, so the toString on the next line
			// already includes the new user.
			allAccounts.put(user);
			SharedObject.updateKey("keng_account", AccountHandler.accountData.toString());
			commonCallListener.onSuccess();
		} catch (JSONException e) {
			e.printStackTrace();
			commonCallListener.onError(500, "账号注册失败");
			return ;
		}
	}
	/**
	 * getUserData returns the entry stored inside accountData, so putting "age" on it changes the
	 * stored data. An unknown name returns silently without saving.
	 */
	public static void addictionAge(String userName, int age) {
		ZLog.log("addictionAge");
		JSONObject uData= AccountHandler.getUserData(userName);
		if(uData == null) {
			return;
		}
		try {
			uData.put("age", age);
			SharedObject.updateKey("keng_account", AccountHandler.accountData.toString());
			ZLog.warring("用户注册年龄："+age);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Linear search by exact name; the first match wins, and null covers a missing store, no match
	 * or a malformed array.
	 */
	public static JSONObject getUserData(String name) {
		if(AccountHandler.accountData == null) {
			return null;
		}
		try {
			JSONArray allAccounts = AccountHandler.accountData.getJSONArray("data");
			JSONObject resp = null;
			for(int i=0 ; i <allAccounts.length(); i++) {
				JSONObject jo = allAccounts.getJSONObject(i);
				if(name.equals(jo.getString("name"))) {
					resp = jo;
					break;
				}
			}
			return resp;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
