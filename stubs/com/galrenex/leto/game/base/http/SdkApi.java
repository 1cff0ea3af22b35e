// Stand-in for the Leto host's SdkApi: the URLs of the Leto/MGC server calls, below the setting `host`
// (unset: no server, every URL empty).
package com.galrenex.leto.game.base.http;

public class SdkApi {
    public static String host;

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
}
