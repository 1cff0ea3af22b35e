package com.calbetor.sdk.common.dynamic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calbetor.sdk.common.dynamic.SDKConfig;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络状态与 HTTP 请求
 */
public class NetworkUtils {
    private static final OkHttpClient client = new OkHttpClient();

    // 1: wifi, 2: 移动网络, 0: 无网络
    public static int getNetType() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    // 向 JM 服务器的 path 提交 json，返回应答正文（在调用线程上同步执行）
    public static String post(String path, JSONObject body) throws IOException {
        Request request = new Request.Builder().url(SDKConfig.SERVER_URL + path)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json; charset=utf-8"))).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("http " + response.code());
            }
            return response.body().string();
        }
    }

    // 取 url 的内容（在调用线程上同步执行）
    public static byte[] get(String url) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("http " + response.code());
            }
            return response.body().bytes();
        }
    }
}
