// Stand-in for the Leto host's BaseAppUtil: the Leto channel id, from the manifest meta-data MGC_APPID.
package com.galrenex.leto.game.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class BaseAppUtil {

    public static String getChannelID(Context ctx) {
        try {
            Bundle meta = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object id = meta == null ? null : meta.get("MGC_APPID");
            return id == null ? "" : String.valueOf(id);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
