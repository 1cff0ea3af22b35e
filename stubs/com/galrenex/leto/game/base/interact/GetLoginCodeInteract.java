// Stand-in for the Leto host's GetLoginCodeInteract: asks the server (SdkApi.getCode) for a login code of the
// current Leto user in a mini-app.
package com.galrenex.leto.game.base.interact;

import android.content.Context;

import com.galrenex.leto.game.base.http.HttpCallbackDecode;
import com.galrenex.leto.game.base.http.HttpParamsBuild;
import com.galrenex.leto.game.base.http.SdkApi;
import com.galrenex.leto.game.base.login.LoginManager;
import com.google.gson.JsonObject;
import com.kymjs.rxvolley.RxVolley;

import java.util.Map;

public class GetLoginCodeInteract {

    public interface GetCodeListener {
        void onSuccess(String code);

        void onFail(String code, String msg);
    }

    public static void getCode(Context ctx, String appId, final GetCodeListener listener) {
        JsonObject req = new JsonObject();
        req.addProperty("app_id", appId);
        req.addProperty("mgcu", LoginManager.getUserId(ctx));
        new RxVolley.Builder().url(SdkApi.getCode()).params(new HttpParamsBuild(req.toString(), false).getHttpParams())
                .callback(new HttpCallbackDecode<Map<String, String>>(ctx, null) {
                    @Override
                    public void onDataSuccess(Map<String, String> data) {
                        listener.onSuccess(data == null ? null : data.get("code"));
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        listener.onFail(code, msg);
                    }
                }).doTask();
    }
}
