// Stand-in for the Leto host's AdDotManager: reports ad events ("dots") with the ad's LetoAdInfo to the Leto server
// (SdkApi.adDot()), and hits an ad's own expose/click report URL.
package com.galrenex.leto.game.base.api.be;

import android.content.Context;

import com.galrenex.leto.game.base.http.HttpCallbackDecode;
import com.galrenex.leto.game.base.mgc.util.MGCApiUtil;
import com.galrenex.leto.game.base.http.SdkApi;
import com.galrenex.leto.game.base.sdk.LetoAdInfo;
import com.galrenex.leto.game.base.utils.MainHandler;
import com.galrenex.leto.game.base.utils.OkHttpUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class AdDotManager {

    public static void reportAdTrace(Context ctx, LetoAdInfo adInfo, int event, int adType, String extra) {
        report(ctx, adInfo, event, adType, extra, true);
    }

    public static void reportAdFailTrace(Context ctx, LetoAdInfo adInfo, int event, int adType, String extra) {
        report(ctx, adInfo, event, adType, extra, false);
    }

    private static void report(Context ctx, LetoAdInfo adInfo, int event, int adType, String extra, boolean success) {
        if (SdkApi.adDot().isEmpty()) return;
        JsonObject dot = JsonParser.parseString((adInfo == null ? new LetoAdInfo() : adInfo).toJson().toString()).getAsJsonObject();
        dot.addProperty("event", event);
        dot.addProperty("ad_type", adType);
        dot.addProperty("extra", extra);
        dot.addProperty("success", success);
        MGCApiUtil.post(ctx, SdkApi.adDot(), dot, new HttpCallbackDecode<Object>(ctx, null) {
            @Override
            public void onDataSuccess(Object data) {
            }
        });
    }

    public static void showDot(String url, final DotManagerListener listener) {
        OkHttpUtil.get(new Request.Builder().url(url).build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) MainHandler.getInstance().post(listener::onFail);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                response.close();
                if (listener != null) MainHandler.getInstance().post(ok ? listener::onSuccess : listener::onFail);
            }
        });
    }
}
