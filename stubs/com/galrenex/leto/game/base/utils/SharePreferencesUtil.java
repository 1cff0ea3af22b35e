// Stand-in for the Leto host's SharePreferencesUtil: values kept in SharedPreferences (file "leto" unless named).
package com.galrenex.leto.game.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferencesUtil {
    private static final String SP = "leto";

    private static SharedPreferences sp(Context ctx, String name) {
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void saveString(Context ctx, String key, String value) {
        sp(ctx, SP).edit().putString(key, value).apply();
    }

    public static String loadString(Context ctx, String key, String def) {
        return sp(ctx, SP).getString(key, def);
    }

    public static void saveLong(Context ctx, String spName, String key, long value) {
        sp(ctx, spName).edit().putLong(key, value).apply();
    }

    public static long loadLong(Context ctx, String spName, String key, long def) {
        return sp(ctx, spName).getLong(key, def);
    }
}
