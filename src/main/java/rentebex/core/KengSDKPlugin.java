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
		String pdName = "";
		TelephonyManager manager = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		String simid=manager.getSimOperator();
		if (simid.length()>0) {
			if (simid.equals("46000") || simid.equals("46002")) {
				pdName = "中国移动";
			} else if (simid.equals("46003")) {
				pdName = "中国电信";
			} else if (simid.equals("46001")) {
				pdName = "中国联通";
			} else {
				pdName = "未知";
			}
		}
		return pdName;
	}
	
	public String getAndroidVersion() {
		return "Android" + android.os.Build.VERSION.RELEASE;
	}
	
	public void exitAccount() {
		new Exit();
	}
	
	public void loginAccount() {
		ZLog.log("KengSDKPlugin.login()");
		
		new Login();
	}
}
