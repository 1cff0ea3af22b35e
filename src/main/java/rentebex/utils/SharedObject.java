/*
 * Static helper that keeps string values in the app's private preferences file, named after the
 * package. init must run before any read or write: until then, reads return null, 0 or false, and
 * updateKey logs the pair and drops it. Ints and running flags are all stored as strings.
 */
package rentebex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedObject {

	static SharedPreferences settings;
	static SharedPreferences.Editor editor;

	public static void init(Context context) {
		settings = context.getSharedPreferences(context.getPackageName(), 0);

	}

	public static void updateKey(String key, String value) {
		if (settings == null) {
			ZLog.log("异常保存："+key+"("+value+")");
			return;
		}
		// The debug flag lives in the same store, so setting "debug" to "true" makes each later
		// write get logged.
		if (getString("debug") != null && getString("debug").equals("true")) {
			ZLog.log("ShareData " + key + "=" + value);
		}
		editor = settings.edit();
		editor.putString(key, value);
		// commit writes to disk before returning, so a value read right after this call matches
		// what was just stored.
		editor.commit();
	}

	public static void updateKey(String key, int value) {
		updateKey(key, String.valueOf(value));
	}
	
	public static void removeKey(String key) {
		editor = settings.edit();
		editor.remove(key);
		editor.commit();
	}

	public static String getString(String key) {
		if (settings == null) {
			return null;
		}
		return settings.getString(key, null);
	}

	public static int getInt(String key) {
		if (settings == null) {
			return 0;
		}
		String str = settings.getString(key, null);
		if (str == null)
			return 0;
		// The int is stored as its decimal string, so updateKey("n", 5) stores "5" and getInt("n")
		// returns 5. A stored value that is not a number throws NumberFormatException here.
		return Integer.valueOf(str);
	}

	public static void applyRuningTag(String tag, Boolean runing) {
		updateKey("runing_" + tag, (runing ? "true" : "false"));
	}

	/**
	 * A missing tag, or any stored value other than "true", gives false.
	 */
	public static Boolean getRuningTag(String tag) {
		String status = getString("runing_" + tag);
		if (status == null) {
			return false;
		} else if ("true".equals(status)) {
			return true;
		} else {
			return false;
		}

	}
}
