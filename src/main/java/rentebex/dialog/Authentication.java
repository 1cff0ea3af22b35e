/*
 * Shows a startup dialog whose purpose comes from manifest metadata flags, each counted as on only
 * when its value is "use" (default "unuse"). With the pay-core flag it only confirms the
 * agreements, with third-party login it hands off to the SDK login, and otherwise it collects an
 * ID number and name for real-name checking. Both buttons first require the agreement checkbox to
 * be ticked. The real-name path validates locally, waits 2.5 seconds, fetches server time, posts
 * the ID check, and on success records the result through AddictionUtils and calls the listener.
 */
package rentebex.dialog;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.anti.AddictionUtils;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.handler.ApiHandler;
import rentebex.listeners.AuthenticationListener;
import rentebex.listeners.PostListener;
import rentebex.utils.IDCardUtils;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class Authentication extends Alert {
    /**
     * Caller's callback; every path null-checks it, so null just means nobody is told the outcome.
     */
    private AuthenticationListener _listener;
    public Authentication(final AuthenticationListener listener ) {
        // Title and message ask for agreement confirmation when pay-core is on and for real-name
        // entry otherwise. The confirm label is submit when third-party login is off; with it on,
        // it is enter-game if pay-core is also on, else account login. The guest button text
        // becomes null when NOT_ALLOWED_GUEST is "use".
        super(
                Utils.getMetaDataKey("KENGSDK_INIT_PAY_CORE","unuse").equals("use")?"协议确认":"实名认证",
                Utils.getMetaDataKey("KENGSDK_INIT_PAY_CORE","unuse").equals("use")?"尊贵的用户，为了保障您在使用星河游戏服务的权益，请确认星河的用户隐私以及用户服务协议。":"为了加强未成年保护，落实国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，请完成实名认证。",

                !Utils.getMetaDataKey("USE_THIRD_PARTY_LOGIN","unuse").equals("use")?"提交认证":Utils.getMetaDataKey("KENGSDK_INIT_PAY_CORE","unuse").equals("use")?"进入游戏":"账号登录",
                !Utils.getMetaDataKey("NOT_ALLOWED_GUEST","unuse").equals("use")?"游客体验":null,

                null);

        this._listener =listener;
    }

    @Override
    protected void onBuilderDisplay() {
        // Without third-party login the ID and name inputs are inflated into the box; with it, the
        // base class fills the content instead.
        if ( !Utils.getMetaDataKey("USE_THIRD_PARTY_LOGIN","unuse").equals("use"))
        {
            LayoutInflater.from(Utils.getContext()).inflate(R.layout.v2_inputlist,findViewGroupById(R.id.box));
            // Both notice links open the same local asset page.
            findTextViewById(R.id.fcmtz1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewAlert.show("file:///android_asset/sxk_fcmtz.html","防沉迷通知");

                }
            });findTextViewById(R.id.fcmtz2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewAlert.show("file:///android_asset/sxk_fcmtz.html","防沉迷通知");

                }
            });
        }
        else  super.onBuilderDisplay();

        // The agreement links live in this bottom layout, which is added and made visible in every
        // mode; only its label is hidden in pay-core mode.
        View bottomView = LayoutInflater.from(Utils.getContext()).inflate(R.layout.v2_authentication_bottom
                ,findViewGroupById(R.id.bottombox));
        findViewGroupById(R.id.bottombox).setVisibility(View.VISIBLE);

        if ( Utils.getMetaDataKey("KENGSDK_INIT_PAY_CORE","unuse").equals("use"))
            findViewGroupById(R.id.bottomlabel).setVisibility(View.GONE);

        bottomView.findViewById(R.id.userauthen1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewAlert.show("file:///android_asset/sxk_public.html",
                        "【星河游戏】用户协议");
            }
        });
        bottomView.findViewById(R.id.userauthen2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewAlert.show("file:///android_asset/sxk_private.html",
                        "【星河游戏】隐私协议");
            }
        });

        // The cannel button is the guest path: it is refused until the agreement is ticked, then
        // closes the dialog and reports onGuest.
        findButtonById(R.id.cannel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ( !isSelectUserProtocol()){
                    show("温馨提示","请详细阅读并同意用户协议和隐私协议，才能开始游戏哟。");
                    return;
                }
                dismiss();

                if ( _listener !=null )_listener.onGuest();

            }
        });

        // Confirm button: after the agreement check it takes exactly one of three paths, pay-core
        // first, third-party login next, local ID entry last.
        findButtonById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {


                    if ( !isSelectUserProtocol()){
                        show("温馨提示","请详细阅读并同意用户协议和隐私协议，才能开始游戏哟。");
                        return;
                    }

                    // In pay-core mode there is nothing to verify, so confirming reports onGuest
                    // rather than onAuthentication.
                    if ( Utils.getMetaDataKey("KENGSDK_INIT_PAY_CORE","unuse").equals("use"))
                    {
                        dismiss();

                        if ( _listener !=null )_listener.onGuest();

                        return;
                    }

                    if ( Utils.getMetaDataKey("USE_THIRD_PARTY_LOGIN","unuse").equals("use"))
                    {

                        // AddictionUtils.listener is a shared static slot; each callback closes
                        // this dialog, forwards the outcome to the caller and then clears the
                        // slot.
                        AddictionUtils.listener = new AuthenticationListener() {
                            @Override
                            public void onGuest() {
                                dismiss();

                                if ( _listener !=null )_listener.onGuest();

                                AddictionUtils.listener = null;
                            }


                            @Override
                            public void onAuthentication() {
                                dismiss();
                                if ( _listener !=null )_listener.onAuthentication();
                                AddictionUtils.listener = null;
                            }
                        };

                        ZLog.error("开始第三方账号登录");
                        // Returns right away; the dialog stays open until the login result reaches
                        // the handler above.
                        KengSDK.getInstance().login();
                        return;

                    }

                    // Local check on ID number and name before any network call; a false result
                    // shows the input-error message in the else branch.
                    if ( IDCardUtils.IDCardValidate(findEditTextById(R.id.authid_edit).getText().toString(),
                            findEditTextById(R.id.authname_edit).getText().toString())){

                        // The waiting alert is kept in authDialog so every response path, success
                        // or failure, can dismiss it.
                        final Alert authDialog = Alert.show("身份认证","身份信息认证中，请稍等...",null);

                        /**
                         * 延迟2.5秒后再请求校验
                         */
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // Server time is fetched first because it is stored with the
                                // authentication; if that request fails, the ID check is never
                                // sent.
                                Utils.getServerTime(new PostListener() {
                                    @Override
                                    public void onSuccess(JSONObject timedata) {

                                        Map<String,Object> params = new HashMap<>();

                                        // The fields are read again here at request time, not
                                        // captured at click time, so they hold whatever text is
                                        // present after the 2.5 s delay.
                                        params.put("idNum",findEditTextById(R.id.authid_edit).getText().toString());
                                        params.put("name",findEditTextById(R.id.authname_edit).getText().toString());
                                        params.put("test","true");

                                        ApiHandler.postv3(ApiHandler.rootv3+"third/nl/idCard/check",params, new PostListener() {
                                            @Override
                                            public void onSuccess(JSONObject json) {
                                                try {
                                                    ZLog.warring(json.toString());
                                                    // code 0 is the only success value; any other code
                                                    // shows the server text from msg, or from message
                                                    // when msg is absent.
                                                    if (json.getInt("code") == 0) {
                                                        Utils.showLongToast("实名信息认证成功");
                                                        authDialog.dismiss();
                                                        dismiss();


                                                        // Records the ID, name and the server time from the
                                                        // time response's data field; if that field is
                                                        // missing, getLong throws and the catch below
                                                        // reports a network error after both dialogs are
                                                        // already closed.
                                                        AddictionUtils.authenticate(findEditTextById(R.id.authid_edit).getText().toString() ,
                                                                findEditTextById(R.id.authname_edit).getText().toString(),
                                                                Long.valueOf(timedata.getLong("data")));


                                                        // The listener hears onAuthentication before the
                                                        // notice page opens; the page is posted through the
                                                        // context cast to Activity, so Utils.getContext()
                                                        // must be an Activity here.
                                                        if ( _listener !=null )_listener.onAuthentication();

                                                        ((Activity) Utils.getContext()).runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                WebViewAlert.show(
                                                                        "file:///android_asset/sxk_fcmtz.html","防沉迷通知");
                                                            }
                                                        });

                                                    } else {
                                                        show("身份验证失败", json.getString(json.has("msg")?"msg":"message"));
                                                        authDialog.dismiss();
                                                    }
                                                } catch (JSONException e) {
                                                    // JSON errors, including a missing code field, are
                                                    // shown as a network failure and close the waiting
                                                    // alert.
                                                    e.printStackTrace();
                                                    show("身份验证失败", "网络异常，请检查您的网络是否正常");
                                                    authDialog.dismiss();
                                                }
                                            }

                                            @Override
                                            public void onError(String error) {
                                                show("身份验证失败",error);
                                                authDialog.dismiss();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(String s) {
                                        show("身份验证失败",s);
                                        authDialog.dismiss();
                                    }
                                });
                            }
                        },2500);


                    }else {
                        show("身份验证失败","身份证号码或者姓名信息有误，请重新输入");
                    }

                } catch (ParseException e) {
                    // ParseException is a checked exception, so it can only come from calls made
                    // directly in this try block, not from the delayed callbacks.
                    e.printStackTrace();
                    show("身份验证失败","程序异常");
                }
            }
        });
    }

    /**
     * 获取是否选择了用户协议
     * @return
     */
    private Boolean isSelectUserProtocol (){
        // Gate for both buttons: while unchecked, guest and confirm are both refused with the same
        // notice.
        return findCheckBoxById(R.id.cheakbox).isChecked();
    }

    public void setSelectUserProtocol(Boolean selected){
        // The Boolean is unboxed for setChecked, so passing null throws a NullPointerException.
        findCheckBoxById(R.id.cheakbox).setChecked(selected);
    }
}
