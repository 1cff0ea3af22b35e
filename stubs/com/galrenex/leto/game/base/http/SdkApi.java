// Stand-in for the Leto host's SdkApi: the URLs of the Leto/MGC server calls, below the setting `host`
// (unset: no server, every URL empty).
package com.galrenex.leto.game.base.http;

public class SdkApi {
    public static String host;
    /** whether the host talks to the platforms' test servers */
    public static boolean isTestServer;

    private static String url(String path) {
        return host == null ? "" : host + path;
    }

    public static String getCode() {
        return url("user/getcode");
    }

    public static String getUserInfo() {
        return url("user/getuserinfo");
    }

    public static String code2Session() {
        return url("user/code2session");
    }

    public static String checkSession() {
        return url("user/checksession");
    }

    public static String getUserIncome() {
        return url("user/income");
    }

    public static String addCoin() {
        return url("coin/add");
    }

    public static String getAdConfig() {
        return url("ad/config");
    }

    public static String adDot() {
        return url("ad/dot");
    }

    public static String getBenefitSettings() {
        return url("benefit/settings");
    }

    public static String reportSuperReward() {
        return url("coin/superreward");
    }

    public static String getUserCoin() {
        return url("coin/user");
    }

    public static String getUserArpu() {
        return url("user/arpu");
    }

    public static String getAwakenList() {
        return url("awaken/list");
    }

    public static String reportAwakenComplete() {
        return url("awaken/complete");
    }

    public static String getGraphCode() {
        return url("graph/question");
    }

    public static String verifyGraphCode() {
        return url("graph/verify");
    }
}
