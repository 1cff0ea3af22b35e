/*
 * Fetches a user's income record over HTTP and reports the result through a
 * LetoUserManager.GetUserIncomeListener, which may be null. The two-argument overload reads the
 * signed-in user id and the channel id and passes them to the four-argument overload. That
 * overload checks the ids, builds a GET request and hands it to OkHttpUtil with an asynchronous
 * callback. The callback parses the JSON reply and calls onSuccess with a Gson-mapped UserIncome
 * only for code 200. Every other outcome calls onFail with a negative string code.
 */
package com.galrenex.leto.game.base.interact;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrenex.leto.game.base.bean.UserIncome;
import com.galrenex.leto.game.base.http.SdkApi;
import com.galrenex.leto.game.base.login.LoginManager;
import com.galrenex.leto.game.base.mgc.LetoUserManager;
import com.galrenex.leto.game.base.utils.BaseAppUtil;
import com.galrenex.leto.game.base.utils.OkHttpUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class GetUserIncomeInteract {

    private static final String TAG = GetUserIncomeInteract.class.getSimpleName();

    /**
     * An exception while reading the ids is reported as onFail "-1" with the exception message.
     */
    public static void getUserIncome(Context context, final LetoUserManager.GetUserIncomeListener listener) {
        try {
            String uId = LoginManager.getUserId(context);
            String channelId = BaseAppUtil.getChannelID(context);
            getUserIncome(context, uId, channelId, listener);
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail("-1", e.getMessage());
            }
        }
    }

    public static void getUserIncome(Context context, String uId, String channelId, final LetoUserManager.GetUserIncomeListener listener) {
        try {
            // Both ids are required; if either is null or empty the listener gets "-120" and no
            // request is sent.
            if (TextUtils.isEmpty(uId) || TextUtils.isEmpty(channelId)) {
                if (listener != null) {
                    listener.onFail("-120", "渠道id 或 用户id 不能为空");
                }
                return;
            }
            // The ids are sent twice, as query parameters and as request headers, and are appended
            // to the URL as given.
            String url = SdkApi.getUserIncome() + "?channel_id=" + channelId + "&mgcu=" + uId;
            Request request = new Request.Builder().addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("channel_id",channelId)
                    .addHeader("mgcu",uId).url(url).build();
            OkHttpUtil.get(request, new Callback() {
                 @Override
                 public void onFailure(Call call,final IOException e) {
                     // Wraps the network-failure path so an exception thrown by the listener does
                     // not escape into the HTTP client's callback.
                     try {
                         if (listener != null)
                             listener.onFail("-100", "server error: " + e.getMessage());
                     } catch (Throwable e1) {
                     }
                 }

                 @Override
                 public void onResponse(Call call,Response response) {
                     try {
                         if (response == null || response.body() == null) {
                             if (listener != null) {
                                 listener.onFail("-1", "server response is null");
                             }
                             return;
                         }
                         // The body is read once into a string, since an OkHttp body can be
                         // consumed only once; an empty string yields "-2".
                         String jsonStr = response.body().string();
                         if (TextUtils.isEmpty(jsonStr)) {
                             if (listener != null)
                                 listener.onFail("-2", "response no data");
                             return;
                         }
                         if (jsonStr != null) {
                             JSONObject jsonObject = new JSONObject(jsonStr);
                             // optInt gives 0 when "code" is missing or not numeric. So only a
                             // code of 200, as a number or a numeric string, takes the success
                             // path; any other value yields "-3".
                             String code = jsonObject.optInt("code") + "";
                             if ("200".equals(code)) { // 成功
                                 // getJSONObject throws when "data" is absent or is not an object,
                                 // and the catch below turns that into "-4".
                                 JSONObject data = jsonObject.getJSONObject("data");
                                 String dataJson = data.toString();
                                 Type type = new TypeToken<UserIncome>() {
                                 }.getType();
                                 UserIncome userIncome = new Gson().fromJson(dataJson, type);
                                 if (listener != null) {
                                     listener.onSuccess(userIncome);
                                 }
                             } else {
                                 if (listener != null) {
                                     listener.onFail("-3", "查询失败");
                                 }
                             }
                         } else {
                             if (listener != null)
                                 listener.onFail("-3", "no data");
                         }
                     } catch (Throwable e) {
                         // Catches JSON and Gson errors and also anything thrown by onSuccess, so
                         // a listener that throws on success then receives onFail "-4".
                         e.printStackTrace();
                         if (listener != null) {
                             listener.onFail("-4", "未知异常: " + e.getMessage());
                         }
                     }
                 }
            });
        } catch (Exception e) {
            // Only exceptions raised while building or submitting the request reach here, for
            // example an invalid URL; they are reported as "-1".
            if (listener != null) {
                listener.onFail("-1", e.getMessage());
            }
        }

    }
}
