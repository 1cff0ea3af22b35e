package com.calbetor.sdk.core.mix.net.request;

import android.text.TextUtils;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.dynamic.CommonParams;
import com.calbetor.sdk.common.dynamic.util.NetworkUtils;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.mix.net.response.AdResponse;
import com.calbetor.sdk.core.mix.net.threadpool.ThreadPools;
import com.calbetor.sdk.core.mix.sdk.request.AdRequestLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 向 JM 服务器请求广告位的平台顺序与 JM 物料，结果在主线程回调
 */
public class AdRequestTask {
    private final JmAdSlot slot;
    private final AdRequestLoader.LoadCallback callback;

    public AdRequestTask(JmAdSlot slot, AdRequestLoader.LoadCallback callback) {
        this.slot = slot;
        this.callback = callback;
    }

    public void process() {
        if (TextUtils.isEmpty(slot.slotId)) {
            deliver(null, ErrorUtils.getErrorInfo(25361));
            return;
        }
        final JSONObject body = CommonParams.toJson();
        try {
            body.put("slotId", slot.slotId).put("adType", slot.adType).put("width", slot.width).put("height", slot.height)
                    .put("orientation", slot.orientation).put("count", slot.nativeCount).put("userId", slot.userId);
        } catch (JSONException ignored) {
        }
        ThreadPools.getNetworkPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(NetworkUtils.post("ad", body));
                    if (json.optInt("code") != 0) {
                        deliver(null, ErrorUtils.getErrorInfo(25344));
                    } else {
                        deliver(parse(json), null);
                    }
                } catch (IOException e) {
                    deliver(null, ErrorUtils.getErrorInfo(25345));
                } catch (JSONException e) {
                    deliver(null, ErrorUtils.getErrorInfo(25351));
                }
            }
        });
    }

    private static AdResponse parse(JSONObject json) throws JSONException {
        AdResponse response = new AdResponse();
        response.action = json.optInt("action");
        JSONArray platforms = json.optJSONArray("platforms");
        for (int i = 0; platforms != null && i < platforms.length(); i++) {
            JSONArray platform = platforms.getJSONArray(i);
            response.platforms.put(platform.getString(0), platform.optString(1));
        }
        JSONObject jm = json.optJSONObject("jm");
        if (jm != null) {
            response.jmAd = jm;
            response.jmSource = jm.optString("source");
            response.dataJson = jm.optJSONObject("data");
        }
        return response;
    }

    private void deliver(final AdResponse response, final AdError error) {
        Utils.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(error);
                }
            }
        });
    }
}
