/*
 * Runs the login dialog's buttons: a register link, two agreement links, and a login button that
 * signs the user in through AccountHandler. Each success path fills a new UserData from the typed
 * user name, then tells the account listener from KengSDKEvents through onLogin, then closes this
 * dialog. A successful register from the Register dialog takes the same path. On login, the user's
 * stored JSON decides what happens next: if it has an "age" key, that age is passed to
 * AddictionUtils at once; if not, age is asked for first through an Authentication dialog. All
 * views are looked up in currentView, which is filled by the builder call that must run first.
 */
package rentebex.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.anti.AddictionUtils;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.core.KengSDKEvents;
import rentebex.data.UserData;
import rentebex.handler.AccountHandler;
import rentebex.listeners.AuthenticationListener;
import rentebex.listeners.CommonCallListener;
import rentebex.listeners.RegisterCallListener;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class Login extends BaseDialog {

    public Login() {
        builder(R.layout.v2_login);

        // The Register dialog is built with a callback that finishes the login here, so a new
        // account never has to log in again through this form.
        TextView register = (TextView) currentView.findViewById(R.id.register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Register(new RegisterCallListener() {
                    @Override
                    public void onSuccess(final String username, final String password) {
                        // The new user name is used as the openid and the nickname, as the login
                        // path does too.
                        final String openid = username;
                        // The age from the authentication step is stored against the openid before
                        // the login is reported.
                        AccountHandler.addictionAge(openid, AddictionUtils.getAuthenticationAge());
                        UserData userData = new UserData();
                        userData.openid = openid;
                        userData.nickName = openid;
                        userData.sex = "2";
                        // UserData.init runs before onLogin so that the listener can already read
                        // the current user.
                        UserData.init(userData);
                        // The listener is optional: with none set, the user data is still stored
                        // and the dialog still closes.
                        if (KengSDKEvents._getAccountCallListener() != null) KengSDKEvents._getAccountCallListener().onLogin(openid);
                        dismiss();
                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                });
            }
        });

        TextView userAgreement = (TextView) currentView.findViewById(R.id.userauthen1);
        userAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KengSDK.showSxkPublic();
            }
        });

        TextView privacyPolicy = (TextView) currentView.findViewById(R.id.userauthen2);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KengSDK.showSxkPrivate();
            }
        });

        TextView login = (TextView) currentView.findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login request is only sent while the agreement box is ticked; otherwise an
                // alert is shown and nothing else happens.
                CheckBox checkBox = (CheckBox) currentView.findViewById(R.id.cheakbox);
                if (!checkBox.isChecked()) {
                    Alert.show("协议确认", "您需要同意用户协议以及隐私协议，才可以使用服务。");
                    return;
                }
                AccountHandler.login(((TextView) currentView.findViewById(R.id.username)).getEditableText().toString(),
                        ((TextView) currentView.findViewById(R.id.password)).getEditableText().toString(),
                        new CommonCallListener() {
                            @Override
                            public void onSuccess() {
                                ZLog.log("登录完成");
                                // The user name is read from the field again when the callback
                                // runs, and is then used as both the openid and the nickname.
                                final String username = ((TextView) currentView.findViewById(R.id.username)).getEditableText().toString();

								/* 获取成年信息，
								 * 如果有则直接调用
								 * 如果没有则需要认证
								 *  */
                                JSONObject user = AccountHandler.getUserData(username);
                                ZLog.warring("用户登录数据:" + user.toString());
                                UserData userData = new UserData();
                                userData.openid = username;
                                userData.nickName = username;
                                userData.sex = "2";
                                UserData.init(userData);

                                // With no stored age, onLogin is held back until the
                                // Authentication listener fires. Both of its paths report the
                                // login, but only onAuthentication stores an age.
                                if (!user.has("age")) {
                                    /* 没有年龄，需要用户设置 */
                                    new Authentication(new AuthenticationListener() {
                                        @Override
                                        public void onGuest() {
                                            if (KengSDKEvents._getAccountCallListener() != null) KengSDKEvents._getAccountCallListener().onLogin(username);
                                            dismiss();
                                        }

                                        @Override
                                        public void onAuthentication() {
                                            ZLog.log("Login.onAuthentication()");
                                            AccountHandler.addictionAge(username, AddictionUtils.getAuthenticationAge());
                                            if (KengSDKEvents._getAccountCallListener() != null) KengSDKEvents._getAccountCallListener().onLogin(username);
                                            dismiss();
                                        }
                                    });
                                } else {
                                    // With a stored age, the login is reported first and the age
                                    // is handed to AddictionUtils after. If "age" is not an int,
                                    // getInt throws; the error is only printed and the dialog
                                    // still closes.
                                    if (KengSDKEvents._getAccountCallListener() != null) KengSDKEvents._getAccountCallListener().onLogin(username);
                                    try {
                                        AddictionUtils.authenticate(user.getInt("age"), username, username);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    dismiss();
                                }

                                // The toast is shown on both branches, including while the
                                // Authentication step is still pending.
                                Utils.showLongToast("登录成功");
                            }

                            @Override
                            public void onError(int code, String message) {
                                // The server's message is shown as is; the dialog stays open so
                                // the user can try again.
                                Alert.show("登录失败", message);
                            }
                        });
            }
        });
    }
}
