// Stand-in for the Leto host's LetoTrace: its log, written to logcat under the tag "Leto".
package com.galrenex.leto.game.base.trace;

import android.util.Log;

public class LetoTrace {
    private static final String TAG = "Leto";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
