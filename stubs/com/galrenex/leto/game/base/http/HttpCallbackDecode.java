// Stand-in for the Leto host's HttpCallbackDecode: opens the server's {"code","msg","data"} answer and hands
// "data", read as the subclass's type argument, to onDataSuccess; any other code or a failed call to onFailure.
package com.galrenex.leto.game.base.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kymjs.rxvolley.client.HttpCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HttpCallbackDecode<T> extends HttpCallback {

    /** {@code loadingMsg}: the callers pass null (no loading dialog), which is all this host does. */
    public HttpCallbackDecode(Context context, String loadingMsg) {
    }

    public abstract void onDataSuccess(T data);

    public void onFailure(String msg, String code) {
    }

    @Override
    public void onSuccess(String body) {
        try {
            JsonObject ret = JsonParser.parseString(body).getAsJsonObject();
            int code = ret.get("code").getAsInt();
            if (code != 200) {
                onFailure(ret.has("msg") ? ret.get("msg").getAsString() : "", String.valueOf(code));
                return;
            }
            Type type = getClass().getGenericSuperclass() instanceof ParameterizedType p
                    ? p.getActualTypeArguments()[0] : Object.class;
            onDataSuccess(new Gson().<T>fromJson(ret.get("data"), type));
        } catch (RuntimeException e) {
            onFailure("bad response: " + e.getMessage(), "-1");
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        onFailure(strMsg, String.valueOf(errorNo));
    }
}
