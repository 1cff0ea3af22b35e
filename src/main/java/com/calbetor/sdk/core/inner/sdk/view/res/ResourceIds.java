package com.calbetor.sdk.core.inner.sdk.view.res;

/**
 * 原生模板（布局 jm_layout_native_<ad_type>）的控件资源名
 */
public class ResourceIds {
    public static String container = "jm_native_container";
    public static String adLogo = "jm_native_logo";
    public static String close = "jm_native_close";
    public static String title = "jm_native_title";
    public static String content = "jm_native_content";
    public static String appName = "jm_native_app_name";
    public static String image = "jm_native_image";
    public static String videoLayout = "jm_native_video";
    public static String gifImage = "jm_native_gif";
    public static String gifImageSecond = "jm_native_gif2";
    public static String gifImageThird = "jm_native_gif3";
    public static String progressLayout = "jm_native_progress_layout";
    public static String progressBar = "jm_native_progress";
    public static String progressText = "jm_native_progress_text";
    public static String actionLayout = "jm_native_action_layout";
    public static String icon = "jm_native_icon";
    public static String action = "jm_native_action";
}
