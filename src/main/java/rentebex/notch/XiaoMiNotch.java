/*
 * Reports notch details from system resources and a system property instead of the platform cutout
 * API. init must be called first because the size getters read resources through the stored
 * context; bottom and right always report 0.
 */
package rentebex.notch;

import android.annotation.SuppressLint;
import android.content.Context;

import java.lang.reflect.Method;

public class XiaoMiNotch implements NotchClient {

    private Context _context;

    public XiaoMiNotch() {

    }

    @Override
    public int getTopHeight() {
        int result = 0;
        // Looks up a dimension named notch_height in the android package; getIdentifier returns 0
        // when it is absent, so the height falls back to 0.
        int resourceId = _context.getResources().getIdentifier(
                "notch_height", "dimen", "android");
        if (resourceId > 0) {
            result = _context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public int getBottomHeight() {
        return 0;
    }

    @Override
    public int getLeftWidth() {
        int result = 0;
        int resourceId = _context.getResources().getIdentifier("notch_width",
                "dimen", "android");
        if (resourceId > 0) {
            result = _context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public int getRightWidth() {
        return 0;
    }

    @Override
    public boolean isNotch() {
        int result = 0;
        try {
            @SuppressLint("PrivateApi")
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("getInt", String.class, int.class);
            result = (Integer) get.invoke(c, "ro.miui.notch",
                    0);
        } catch (Exception e) { // 反射错误，当作不是刘海屏
            e.printStackTrace();
        }
        return result == 1;
    }

    @Override
    public void init(Context pContext) {
        _context = pContext;
    }
}
