package rentebex.utils;

import java.lang.reflect.Method;

/**
 * 系统ROM判断
 */
public class AndroidSystemUtils {

	public static boolean isMIUI() {
		try {
			Class<?> cls = Class.forName("android.os.SystemProperties");
			Method get = cls.getMethod("get", String.class, String.class);
			return ((String) get.invoke(null, "ro.miui.ui.version.name", "")).length() > 0;
		} catch (Exception e) {
			return false;
		}
	}
}
