/*
 * Exposes login, user-info, session and authorization calls to a mini game's script bridge, and
 * each call answers through an IApiCallback with status 0 for success or 1 for failure. login
 * stores the code it receives in the shared app config. getUserInfo and code2Session send that
 * stored code. code2Session stores the returned session_key as the user token that checkSession
 * later sends, so the working order is login, then code2Session, then checkSession. getUserInfo
 * writes successful results to a file and serves that file when a later request fails.
 */
package com.galrenex.leto.game.base.api.user;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.kymjs.rxvolley.RxVolley;
import com.galrenex.leto.game.base.api.AbsModule;
import com.galrenex.leto.game.base.api.LetoApi;
import com.galrenex.leto.game.base.api.PendingApiInvocation;
import com.galrenex.leto.game.base.api.bean.JsCode2SessionRequestBean;
import com.galrenex.leto.game.base.bean.BaseRequestBean;
import com.galrenex.leto.game.base.http.HttpCallbackDecode;
import com.galrenex.leto.game.base.http.HttpParamsBuild;
import com.galrenex.leto.game.base.http.SdkApi;
import com.galrenex.leto.game.base.interact.GetLoginCodeInteract;
import com.galrenex.leto.game.base.interact.GetUserInfoInteract;
import com.galrenex.leto.game.base.interfaces.IApiCallback;
import com.galrenex.leto.game.base.trace.LetoTrace;
import com.galrenex.leto.game.base.utils.GameUtil;
import com.galrenex.leto.game.base.utils.SharePreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the API names routed to this module; each one matches a public method below with the
 * (event, params, callback) signature.
 */
@LetoApi(names = {"login", "getUserInfo", "checkSession", "code2Session", "authorize"})
public class UserModule extends AbsModule {
    // Read once in the constructor; when it is empty, login, getUserInfo and checkSession all fail
    // at once with status 1.
    private String miniAppTempPath;

    public UserModule(Context context) {
        super(context);
        miniAppTempPath = _appConfig.getMiniAppTempPath(context);
    }

    // Only scope.record is checked against a real permission (RECORD_AUDIO); any other scope,
    // including a missing one, reports success at once. When the permission is absent, the call is
    // wrapped in a PendingApiInvocation and handed to the container's permission request. Without
    // a container it fails with status 1, and params that are not valid JSON also fail with status
    // 1.
    public void authorize(final String event, String params, IApiCallback callback) {

        JSONObject obj = new JSONObject();

        try {
            JSONObject jsonParam = new JSONObject(params);
            String scope = jsonParam.optString("scope");

            if ("scope.record".equalsIgnoreCase(scope)) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    obj.put("errMsg", "OK");
                    callback.onResult(packageResultData(0, null));
                } else {
                    PendingApiInvocation pendingApiInvocation = new PendingApiInvocation();
                    pendingApiInvocation.event = event;
                    pendingApiInvocation.params = params;
                    pendingApiInvocation.callback = callback;
                    if (getLetoContainer() != null) {
                        mWeakReferenceLetoContainer.get().onPermissionRequested(new String[]{Manifest.permission.RECORD_AUDIO}, pendingApiInvocation);
                    } else {
                        callback.onResult(packageResultData(1, null));
                    }
                    // The callback travels inside the pending invocation, so this method returns
                    // without calling it.
                    return;
                }
            } else {
                obj.put("errMsg", "OK");
                callback.onResult(packageResultData(0, null));
            }

        } catch (JSONException e) {
            callback.onResult(packageResultData(1, null));
        }
    }

    // Fails synchronously with status 1 when the temp path or the code endpoint is empty, or when
    // the context is not valid. Otherwise it asks GetLoginCodeInteract for a code and answers from
    // its listener, so the result arrives later through handlerCallBackResult.
    public void login(final String event, String params, final IApiCallback callback) {

        final String apiPath = SdkApi.getCode();
        if (TextUtils.isEmpty(miniAppTempPath) || TextUtils.isEmpty(apiPath)) {
            callback.onResult(packageResultData(event, 1, null));
            return;
        }

        if (IsNotValidateContext()) {
            if (callback != null) {
                callback.onResult(packageResultData(event, 1, null));
            }
            return;
        }

        try {
            GetLoginCodeInteract.getCode(getContext(), _appConfig.getAppId(), new GetLoginCodeInteract.GetCodeListener() {
                @Override
                public void onSuccess(String code) {
                    try {
                        if (!TextUtils.isEmpty(code)) {
                            JSONObject object = new JSONObject();
                            object.put("code", code);

                            // Keeping the code on the shared config is what lets getUserInfo and
                            // code2Session send it; before a successful login they send whatever
                            // code the config already held.
                            _appConfig.setCode(code);
                            handlerCallBackResult(callback, event, 0, object);
                        } else {
                            handlerCallBackResult(callback, event, 1, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handlerCallBackResult(callback, event, 1, null);
                    }
                }

                @Override
                public void onFail(String code, String msg) {
                    JSONObject object = new JSONObject();
                    try {
                        // An empty failure message is replaced by a fixed default text under the
                        // fail key, so the caller always receives a reason.
                        object.put("fail", TextUtils.isEmpty(msg) ? "未知错误" : msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    handlerCallBackResult(callback, event, 1, object);
                }
            });

        } catch (Exception e) {
            callback.onResult(packageResultData(event, 1, null));
        }
    }

    // Uses the same early checks as login, then asks GetUserInfoInteract for the profile using the
    // app id and the code stored by login.
    public void getUserInfo(final String event, String params, final IApiCallback callback) {
        String apiPath = SdkApi.getUserInfo();
        if (TextUtils.isEmpty(miniAppTempPath) || TextUtils.isEmpty(apiPath)) {
            callback.onResult(packageResultData(event, 1, null));
            return;
        }

        if (IsNotValidateContext()) {
            if (callback != null) {
                callback.onResult(packageResultData(event, 1, null));
            }
            return;
        }

        try {
            GetUserInfoInteract.getUserInfo(getContext(), _appConfig.getAppId(), _appConfig.getCode(), new GetUserInfoInteract.GetUserInfoListener() {
                @Override
                public void onSuccess(JSONObject result) {
                    // Each success overwrites the GAME_USER_INFO file, and onFail reads that file
                    // back as its fallback.
                    GameUtil.saveJson(getContext(), result.toString(), "GAME_USER_INFO");
                    handlerCallBackResult(callback, event, 0, result);
                }

                @Override
                public void onFail(String code, String msg) {
                    // On failure, a previously saved profile is returned with status 0, so the
                    // caller cannot tell cached data from fresh data. Status 1 is reported only
                    // when nothing was saved. If the saved text does not parse, object stays null
                    // but the status is still 0.
                    String strInfo = GameUtil.loadStringFromFile(getContext(), "GAME_USER_INFO");
                    JSONObject object = null;
                    if (!TextUtils.isEmpty(strInfo)) {
                        try {
                            object = new JSONObject(strInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                        handlerCallBackResult(callback, event, 0, object);
                    } else {
                        handlerCallBackResult(callback, event, 1, object);
                    }
                }

            });

        } catch (Exception e) {
            callback.onResult(packageResultData(event, 1, null));
        }
    }


    /**
     * 创建会话或者刷新会话
     *
     * @param event
     * @param params
     * @param callback
     */
    public void refreshSession(final String event, String params, final IApiCallback callback) {
        // Delegates unchanged to code2Session, so it creates or refreshes the session in exactly
        // the same way.
        code2Session(event,params,callback);
    }


    // Unlike the other network calls, this one checks only the context, not miniAppTempPath or an
    // empty endpoint. It sends the app id and the code stored by login, with grant_type and secret
    // set to fixed values.
    public void code2Session(final String event, String params, final IApiCallback callback) {
        if (IsNotValidateContext()) {
            if (callback != null) {
                callback.onResult(packageResultData(event, 1, null));
            }
            return;
        }
        String apiPath = SdkApi.code2Session();
        try {
            JsCode2SessionRequestBean requestBean = new JsCode2SessionRequestBean();
            requestBean.setAppid(_appConfig.getAppId());
            requestBean.setGrant_type("1");
            requestBean.setSecret("1");
            requestBean.setJs_code(_appConfig.getCode());
            HttpCallbackDecode<Object> stringHttpCallbackDecode = new HttpCallbackDecode<Object>(getContext(), null) {
                @Override
                public void onDataSuccess(Object data) {
                    if (data != null) {
                        // The decoded data is serialized back to JSON so it can be saved to
                        // GAME_SESSION_INFO and parsed as a JSONObject.
                        String strData = new Gson().toJson(data);
                        GameUtil.saveJson(getContext(), strData, "GAME_SESSION_INFO");
                        try {
                            JSONObject strObject = new JSONObject(strData);
                            // optString yields an empty string when session_key is absent, and
                            // that empty value is still saved and used as the token.
                            String session_key = strObject.optString("session_key");
                            // The preference key is built from the app id; for example, app id
                            // 1001 gives leto_1001_session_key.
                            SharePreferencesUtil.saveString(getContext(), "leto_" + _appConfig.getAppId() + "_session_key", session_key);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("session_key", session_key);
                            // Setting the user token here is what checkSession later sends to the
                            // server.
                            _appConfig.setUserToken(session_key);
                            handlerCallBackResult(callback, event, 0, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handlerCallBackResult(callback, event, 1, null);
                        }
                    } else {
                        handlerCallBackResult(callback, event, 1, null);
                    }
                }

                @Override
                public void onFailure(String strMsg, String errorNo) {
                    // Any transport failure answers with status 1 and no payload.
                    JSONObject errorObj = new JSONObject();
                    try {
                        errorObj.put("exception", errorNo == null ? "code2Session onFailure" : errorNo);
                        handlerCallBackResult(callback, event, 1, null);
                    } catch (Exception e) {
                        LetoTrace.w("UserModule", "code2Session failed, assemble exception message to json error!");
                    }
                }
            };
            // The request bean becomes a JSON string wrapped by HttpParamsBuild.
            // shouldCache(false) turns off response caching, and the LetoGame tag labels the
            // request.
            HttpParamsBuild httpParams = new HttpParamsBuild(new Gson().toJson(requestBean), false);
            new RxVolley.Builder().shouldCache(false).url(apiPath).params(httpParams.getHttpParams()).callback(stringHttpCallbackDecode).setTag("LetoGame").doTask();
        } catch (Exception e) {
            e.printStackTrace();
            handlerCallBackResult(callback, event, 1, null);
        }
    }


    // Sends the user token held by the app config and maps the server's status field. Only status
    // 1 gives 0, meaning the session is valid; any other value gives 1, including a missing
    // status, which optInt reads as 0.
    public void checkSession(final String event, String params, final IApiCallback callback) {
        String apiPath = SdkApi.checkSession();
        if (TextUtils.isEmpty(miniAppTempPath) || TextUtils.isEmpty(apiPath)) {
            callback.onResult(packageResultData(event, 1, null));
            return;
        }

        if (IsNotValidateContext()) {
            if (callback != null) {
                callback.onResult(packageResultData(event, 1, null));
            }
            return;
        }

        try {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setUser_token(_appConfig.getUserToken(getContext()));

            HttpCallbackDecode<Object> stringHttpCallbackDecode = new HttpCallbackDecode<Object>(getContext(), null) {
                @Override
                public void onDataSuccess(Object data) {
                    if (data != null) {
                        String strData = new Gson().toJson(data);
                        try {
                            JSONObject strObject = new JSONObject(strData);
                            if (strObject.optInt("status") == 1) {
                                handlerCallBackResult(callback, event, 0, null);
                            } else {
                                handlerCallBackResult(callback, event, 1, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handlerCallBackResult(callback, event, 1, null);
                        }

                    } else {
                        handlerCallBackResult(callback, event, 1, null);
                    }
                }

                @Override
                public void onFailure(String strMsg, String errorNo) {
                    JSONObject errorObj = new JSONObject();
                    try {
                        errorObj.put("exception", errorNo == null ? "checkSession onFailure" : errorNo);
                        handlerCallBackResult(callback, event, 1, null);
                    } catch (Exception e) {
                        LetoTrace.w("UserModule", "checkSession failed, assemble exception message to json error!");
                    }
                }
            };
            HttpParamsBuild httpParams = new HttpParamsBuild(new Gson().toJson(baseRequestBean), false);
            new RxVolley.Builder().shouldCache(false).url(apiPath).params(httpParams.getHttpParams()).callback(stringHttpCallbackDecode).setTag("LetoGame").doTask();
        } catch (Exception e) {
            handlerCallBackResult(callback, event, 1, null);
        }
    }

}
