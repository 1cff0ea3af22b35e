// Stand-in for Tencent ep commonbase's log (com.tencent.ep.commonbase.api.Log): writes to the Android log.
package com.tencent.ep.commonbase.api;

public class Log {
    private static final String TAG = "EP";

    public static void d(String tag, String msg) {
        if (isEnable()) {
            android.util.Log.d(tag, msg);
        }
    }

    public static boolean isEnable() {
        return android.util.Log.isLoggable(TAG, android.util.Log.DEBUG);
    }
}
