package midaLia;

import android.util.Log;

public class DiscoveryLogger {

    private static final String TAG = "DiscoverySdk";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(TAG, tag + " : " + msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(TAG, tag + " : " + msg);
    }

    public static void logWarn(String msg) {
        Log.w(TAG, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(TAG, tag + " : " + msg);
    }
}
