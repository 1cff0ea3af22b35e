package com.calbetor.sdk.common.dynamic.util;

import android.util.Log;

/**
 * 日志，debug 为 false 时不输出 d 级日志
 */
public class LogUtil {
    private static final String TAG = "adkit_tag";
    static boolean debug;

    public static void d(String msg) {
        if (debug) Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
