// Stand-in for the Leto host's OkHttpUtil: runs requests on one shared OkHttp client.
package com.galrenex.leto.game.base.utils;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpUtil {
    private static final OkHttpClient client = new OkHttpClient();

    public static void get(Request request, Callback callback) {
        client.newCall(request).enqueue(callback);
    }

    public static void downLoadFile(Request request, Callback callback) {
        client.newCall(request).enqueue(callback);
    }
}
