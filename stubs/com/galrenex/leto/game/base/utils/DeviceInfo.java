// Stand-in for the Leto host's DeviceInfo: a mark of this device (the MD5 of its Android id).
package com.galrenex.leto.game.base.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {
    public static String getDeviceMark(Context ctx) {
        return MD5Util.encode("" + Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
