package com.calbetor.sdk.common.dynamic.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.UUID;

/**
 * SDK 通用工具：上下文、第三方 SDK 检测、资源查找
 */
public class Utils {
    private static Context context;
    private static Handler uiHandler;

    public static void init(Context ctx, boolean isDebug) {
        context = ctx.getApplicationContext();
        LogUtil.debug = isDebug;
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    public static String getRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean checkGDT() {
        return hasClass("com.qq.e.comm.managers.GDTADManager");
    }

    public static boolean checkTT() {
        return hasClass("com.bytedance.sdk.openadsdk.TTAdSdk");
    }

    public static boolean checkTuiA() {
        return hasClass("com.lechuan.midunovel.nativead.Ad");
    }

    private static boolean hasClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static int getId(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static <T extends View> T getViewById(View root, int id, Class<T> clazz) {
        return clazz.cast(root.findViewById(id));
    }

    // 可见部分的宽高
    public static int[] getViewShowSize(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return new int[]{rect.width(), rect.height()};
    }
}
