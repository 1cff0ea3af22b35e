/*
 * Sends joined message parts to logcat under the tag "KengSDKv2" at info, warning or error level.
 * Each message is also kept in a matching static list while no KengSDK instance exists yet or the
 * instance reports phone debug mode. The lists keep growing until deleteLogs empties all three.
 */
package rentebex.utils;

import android.util.Log;

import java.util.ArrayList;

import rentebex.core.KengSDK;

public class ZLog {
    public static ArrayList<String> logs = new ArrayList<String>();
    public static ArrayList<String> warrings = new ArrayList<String>();
    public static ArrayList<String> errors = new ArrayList<String>();

    /**
     * log
     *
     * @param contents
     */
    public static void log(String... contents) {
        String content = getString(contents);
        // Messages logged before KengSDK is created are always kept, since getInstance() returning
        // null counts as debug mode.
        if ((KengSDK.getInstance() == null || KengSDK.getInstance().isPhoneDebug()) && content != null) {
            logs.add(content);
        }
        Log.i("KengSDKv2", content);
    }

    /**
     * warring
     *
     * @param contents
     */
    public static void warring(String... contents) {
        String content = getString(contents);
        if ((KengSDK.getInstance() == null || KengSDK.getInstance().isPhoneDebug()) && content != null) {
            warrings.add(content);
        }
        Log.w("KengSDKv2", content);
    }

    /**
     * error
     *
     * @param contents
     */
    public static void error(String... contents) {
        String content = getString(contents);
        if ((KengSDK.getInstance() == null || KengSDK.getInstance().isPhoneDebug()) && content != null) {
            errors.add(content);
        }
        Log.e("KengSDKv2", content);
    }

    /**
     * Each part is followed by a space, so ("a", "b") gives "a b " and no arguments give an empty
     * string.
     */
    private static String getString(String[] contents) {
        String content = "";
        for (String string : contents) {
            content += string + " ";
        }
        return content;
    }

    public static void deleteLogs() {
        logs.clear();
        warrings.clear();
        errors.clear();
    }
}
