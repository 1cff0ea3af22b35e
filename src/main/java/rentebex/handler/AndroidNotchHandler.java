/*
 * Chooses a notch client for the device and answers display-cutout queries through it. notch must
 * be called first. Until then, or when no client fits, isNotch returns false and every size getter
 * returns 0.
 */
package rentebex.handler;

import android.content.Context;
import android.os.Build;

import rentebex.notch.AndroidPNotchClient;
import rentebex.notch.NotchClient;
import rentebex.notch.XiaoMiNotch;
import rentebex.utils.AndroidSystemUtils;
import rentebex.utils.ZLog;

/**
 * 机型屏幕范围计算工具类
 * 
 */
public class AndroidNotchHandler {
	private static NotchClient _client;

	public static void notch(Context context) {
		NotchClient client = null;
		// The API 28 check runs first, so a MIUI device on API 28 or later uses
		// AndroidPNotchClient, not XiaoMiNotch.
		if(Build.VERSION.SDK_INT>= 28) {
			client =  new AndroidPNotchClient();
		}else if(AndroidSystemUtils.isMIUI()) {
			client =  new XiaoMiNotch();
		}
		ZLog.warring("Notch Client is " + client + " ,SDK version is " + Build.VERSION.SDK_INT);
		// Each call replaces the previous client; a call that finds no match clears it to null.
		AndroidNotchHandler._client = client;
		if(AndroidNotchHandler._client != null) {
			AndroidNotchHandler._client.init(context);
		}
	}

	public static boolean isNotch() {
		if(_client != null)
			return AndroidNotchHandler._client.isNotch();
		return false;
	}
	public static int getLeftWidth() {
		if(_client != null)
			return AndroidNotchHandler._client.getLeftWidth();
		return 0;

	}
	public static int getRightWidth() {
		if(_client != null)
			return AndroidNotchHandler._client.getRightWidth();
		return 0;

	}
	public static int getTopHeight() {
		if(_client != null)
			return AndroidNotchHandler._client.getTopHeight();
		return 0;

	}
	public static int getBottomHeight() {
		if(_client != null)
			return AndroidNotchHandler._client.getBottomHeight();
		return 0;

	}
}
