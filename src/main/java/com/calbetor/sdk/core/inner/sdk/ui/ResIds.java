package com.calbetor.sdk.core.inner.sdk.ui;

/**
 * 落地页的布局与控件资源名
 */
public class ResIds {
    public static String browserLayout = "jm_activity_browser";

    public static class Ids {
        public static String container = "jm_browser_container";
        public static String back = "jm_browser_back";
        public static String close = "jm_browser_close";
        public static String title = "jm_browser_title";
    }
}
