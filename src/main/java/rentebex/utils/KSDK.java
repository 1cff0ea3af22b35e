/*
 * Provides debug logging to logcat, grouped by category, that stays silent unless debug mode is
 * on. init turns debug mode on when a marker file exists in the external storage root; isDebug is
 * a public static field, so callers can also set it directly. Each public error, waring and log
 * variant forwards to a private overload with one category constant, which prefixes the message
 * with a label from getType.
 */
package rentebex.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class KSDK {
	public static String ERROR_TAG = "e_ktest";
	public static String WARING_TAG = "w_ktest";
	public static String TAG = "ktest";
	public static Boolean isDebug = false;

	// 类型
	public static String AD = "ad";
	public static String PAY = "pay";
	public static String OTHER = "other";
	public static String ALL = "all";

	public KSDK() { }

	public static void init() {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator;
		// Only the file's existence is checked; its contents are not read, and init never turns
		// debug mode back off.
		File file = new File(path + "android.rentebex.debug.test");
		if (file.exists()) {
			isDebug = true;
		}
	}

	public static void error(int code, String message, String content) {
		error(code, message, content, KSDK.ALL);
	}

	public static void errorAd(int code, String message, String content) {
		error(code, message, content, KSDK.AD);
	}

	public static void errorPay(int code, String message, String content) {
		error(code, message, content, KSDK.PAY);
	}

	public static void errorOther(int code, String message, String content) {
		error(code, message, content, KSDK.OTHER);
	}

	private static void error(int code, String message, String content, String tag) {
		if (isDebug) {
			// Parts are joined with pipes: the category label, the error code after a fixed
			// prefix, then message and content.
			Log.e(ERROR_TAG, getType(tag) + "|错误码：" + code + "|" + message + "|" + content);
		}
	}

	public static void waring(String content) {
		waring(content, KSDK.ALL);
	}

	public static void waringAd(String content) {
		waring(content, KSDK.AD);
	}

	public static void waringPay(String content) {
		waring(content, KSDK.PAY);
	}

	public static void waringOther(String content) {
		waring(content, KSDK.OTHER);
	}

	private static void waring(String content, String tag) {
		if (isDebug) {
			Log.w(WARING_TAG, getType(tag) + "|警告消息：" + content);
		}
	}

	public static void log(String content) {
		log(content, KSDK.ALL);
	}

	public static void logAd(String content) {
		log(content, KSDK.AD);
	}

	public static void logPay(String content) {
		log(content, KSDK.PAY);
	}

	public static void logOther(String content) {
		log(content, KSDK.OTHER);
	}

	private static void log(String content, String tag) {
		if (isDebug) {
			Log.i(TAG, getType(tag) + "|" + content);
		}
	}

	public static String getType(String tag) {
		if (KSDK.AD.equals(tag)) {
			return "广告";
		} else if (KSDK.PAY.equals(tag)) {
			return "支付";
		} else if (KSDK.OTHER.equals(tag)) {
			return "扩展";
		}
		// ALL and any unknown or null tag fall through to the general label.
		return "通用";
	}
}
