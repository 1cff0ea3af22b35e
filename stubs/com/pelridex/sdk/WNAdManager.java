// Stand-in for the WN ad SDK's ad manager: POSTs the app id and slot to the WN ad server and reads its answer
// {"code", "msg", "ad"} with the SDK's AdResponse model; answers on the main thread.
package com.pelridex.sdk;

import android.os.Handler;
import android.os.Looper;

import com.pelridex.sdk.ad.model.AdResponse;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WNAdManager {
    static final OkHttpClient http = new OkHttpClient();
    static final Handler main = new Handler(Looper.getMainLooper());

    public void loadRewardVideoAd(final WNAdSlot slot, final WNRewardVideoAd.RewardVideoAdListener listener) {
        if (WNAdSdk.config == null || WNAdSdk.serverUrl == null) {
            main.post(() -> listener.onError(40000, "WNAdSdk not initialized"));
            return;
        }
        String body;
        try {
            body = new JSONObject().put("app_id", WNAdSdk.config.appId).put("slot_id", slot.slotId)
                    .put("orientation", slot.orientation).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        http.newCall(new Request.Builder().url(WNAdSdk.serverUrl + "ad")
                .post(RequestBody.create(body, MediaType.get("application/json"))).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(40002, "network: " + e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    JSONObject answer = new JSONObject(r.body().string());
                    AdResponse ad = AdResponse.parse(answer.optJSONObject("ad"), "wn");
                    if (answer.optInt("code") != 0 || ad == null || ad.nativeAd == null || ad.nativeAd.assets == null) {
                        main.post(() -> listener.onError(answer.optInt("code", 20001), answer.optString("msg", "no ad")));
                    } else {
                        main.post(() -> listener.onLoad(new WNRewardVideoAd(ad)));
                    }
                } catch (Exception e) {
                    main.post(() -> listener.onError(40003, "bad answer: " + e));
                }
            }
        });
    }

    /** Hits each tracking URL (GET), answers ignored. */
    static void track(java.util.List<String> urls) {
        if (urls == null) return;
        for (String url : urls) {
            http.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        }
    }
}
