// Stand-in for the Leto host's GetUserInfoInteract: asks the server (SdkApi.getUserInfo) for the user info that
// a mini-app's login code stands for.
package com.galrenex.leto.game.base.interact;

import android.content.Context;

import com.galrenex.leto.game.base.http.HttpCallbackDecode;
import com.galrenex.leto.game.base.http.HttpParamsBuild;
import com.galrenex.leto.game.base.http.SdkApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kymjs.rxvolley.RxVolley;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserInfoInteract {

    public interface GetUserInfoListener {
        void onSuccess(JSONObject result);

        void onFail(String code, String msg);
    }

    public static void getUserInfo(Context ctx, String appId, String code, final GetUserInfoListener listener) {
        JsonObject req = new JsonObject();
        req.addProperty("app_id", appId);
        req.addProperty("code", code);
        new RxVolley.Builder().url(SdkApi.getUserInfo()).params(new HttpParamsBuild(req.toString(), false).getHttpParams())
                .callback(new HttpCallbackDecode<JsonObject>(ctx, null) {
                    @Override
                    public void onDataSuccess(JsonObject data) {
                        try {
                            listener.onSuccess(new JSONObject(new Gson().toJson(data)));
                        } catch (JSONException e) {
                            listener.onFail("-1", e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        listener.onFail(code, msg);
                    }
                }).doTask();
    }
}
