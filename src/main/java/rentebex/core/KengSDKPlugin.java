/*
 * Exposes device and environment facts to callers as plain strings, with booleans turned into
 * "true" or "false", and starts the login and exit dialogs. Each getter reads its value fresh on
 * every call, and nothing here keeps state between calls.
 */
package rentebex.core;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import rentebex.dialog.Exit;
import rentebex.dialog.Login;
import rentebex.listeners.CommonCallListener;
import rentebex.modules.Plugin;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class KengSDKPlugin extends Plugin {
	public KengSDKPlugin() {
	}

	@Override
	public void onInit(CommonCallListener commonCallListener) {
		ZLog.log("KengSDKPlugin.init()");
	}
	
	/**
	 * Wraps the boolean helper as text, so callers compare strings; the same pattern repeats for
	 * root, Xposed and USB ADB.
	 */
	public String getIsWifi() {
		return Utils.isWifi() ? "true" : "false";
	}
	
	public String getIsRoot() {
		return Utils.isRoot() ? "true" : "false";
	}
	
	public String getIsXposed() {
		return Utils.isXposed() ? "true" : "false";
	}
	
	public String getIsUsbAdb() {
		return Utils.isUSBAdb() ? "true" : "false";
	}
	
	public String getPhoneModel() {
		String brand=android.os.Build.BRAND;
		String model=android.os.Build.MODEL;
		return brand+" "+model;
	}
	
	public String getNetOperator() {
		String operatorName = "";
		// The context comes from Utils, so it must be set up before this runs.
		TelephonyManager manager = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator=manager.getSimOperator();
		// An empty SIM operator code returns an empty string, while any nonempty code not listed
		// below yields 未知.
		if (simOperator.length()>0) {
			if (simOperator.equals("46000") || simOperator.equals("46002")) {
				operatorName = "中国移动";
			} else if (simOperator.equals("46003")) {
				operatorName = "中国电信";
			} else if (simOperator.equals("46001")) {
				operatorName = "中国联通";
			} else {
				operatorName = "未知";
			}
		}
		return operatorName;
	}
	
	public String getAndroidVersion() {
		// No separator is added, so a release of "10" gives "Android10".
		return "Android" + android.os.Build.VERSION.RELEASE;
	}
	
	public void exitAccount() {
		// The Exit instance is not kept.
		new Exit();
	}
	
	public void loginAccount() {
		ZLog.log("KengSDKPlugin.login()");
		
		new Login();
	}
}
