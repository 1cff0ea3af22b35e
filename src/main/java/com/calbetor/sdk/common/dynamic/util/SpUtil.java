package com.calbetor.sdk.common.dynamic.util;

import android.content.Context;

public class SpUtil {

    public static String getString(String spFile, String key) {
        return Utils.getContext().getSharedPreferences(spFile, Context.MODE_PRIVATE).getString(key, "");
    }
}
