// Stand-in for Tencent TMSDK's entry (com.tmsdk.module.coin.TMSDKContext): keeps the app's context and product id
// (the app's ShanHu product, manifest meta-data SHANHU_APPID) and talks to the TMSDK server, whose address is the
// setting serverUrl here (the real SDK's mazu TCP address is only logged). Calls are synchronous and must not run
// on the main thread.
package com.tmsdk.module.coin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class TMSDKContext {
    public static String serverUrl;
    private static boolean logEnable;
    private static Context context;
    private static int productId;

    public static void setTMSDKLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static boolean init(Context ctx, AbsTMSConfig config) {
        context = ctx.getApplicationContext();
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            productId = Integer.parseInt(String.valueOf(meta.get("SHANHU_APPID")));
        } catch (Exception e) {
            log("no product id: " + e);
            return false;
        }
        log("init product " + productId + " at " + config.getServerAddress() + " (" + serverUrl + ")");
        return true;
    }

    public static int getCoinProductId() {
        return productId;
    }

    static void log(String msg) {
        if (logEnable) Log.d("TMSDK", msg);
    }

    /** POSTs {@code request} (with the product id) to the server's {@code path}; null when not answered. */
    static JSONObject post(String path, JSONObject request, long timeoutMs) {
        if (context == null || serverUrl == null) return null;
        try {
            request.put("productId", productId);
            HttpURLConnection http = (HttpURLConnection) new URL(serverUrl + path).openConnection();
            http.setConnectTimeout((int) timeoutMs);
            http.setReadTimeout((int) timeoutMs);
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (http.getResponseCode() != 200) return null;
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = http.getInputStream()) {
                in.transferTo(body);
            }
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            log(path + ": " + e);
            return null;
        }
    }
}
