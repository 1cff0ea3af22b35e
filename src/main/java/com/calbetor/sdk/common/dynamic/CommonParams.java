package com.calbetor.sdk.common.dynamic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.calbetor.sdk.common.dynamic.util.ScreenUtil;

import org.json.JSONObject;

/**
 * 每次请求都带的应用与设备参数
 */
public class CommonParams {
    public static String appId;
    public static String oaid;
    public static int battery;
    private static String packageName;
    private static String versionName;
    private static int screenWidth;
    private static int screenHeight;

    public static void init(Context context) {
        if (TextUtils.isEmpty(oaid)) {
            oaid = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("oaid", "");
        }
        packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (Exception e) {
            versionName = "";
        }
        screenWidth = ScreenUtil.getScreenWidth(context);
        screenHeight = ScreenUtil.getScreenHeight(context);
    }

    public static JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", appId).put("oaid", oaid).put("package", packageName).put("appVersion", versionName)
                    .put("sdkVersion", SDKConfig.SDK_VERSION_NAME).put("os", "android").put("osVersion", Build.VERSION.RELEASE)
                    .put("model", Build.MODEL).put("screenWidth", screenWidth).put("screenHeight", screenHeight)
                    .put("battery", battery);
        } catch (Exception ignored) {
        }
        return json;
    }
}
