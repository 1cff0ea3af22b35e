/*
 * Runs the registration dialog: a close button, two agreement links, and a register button that
 * creates an account through AccountHandler. After the server accepts the account, an
 * Authentication dialog is built. Both of its outcomes close this dialog and pass the user name
 * and password to the RegisterCallListener given by the caller. The Login dialog uses that
 * callback to log the new user in.
 */
package rentebex.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.handler.AccountHandler;
import rentebex.listeners.AuthenticationListener;
import rentebex.listeners.CommonCallListener;
import rentebex.listeners.RegisterCallListener;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class Register extends BaseDialog {

    /**
     * The listener is only called on a successful register, and only after the Authentication step
     * ends. Errors go to an alert and never reach it.
     */
    public Register(final RegisterCallListener listener) {
        builder(R.layout.v2_register);

        Button close = (Button) currentView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here does not call the listener, so the caller gets no result.
                dismiss();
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

        Button register = (Button) currentView.findViewById(R.id.register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox checkBox = (CheckBox) currentView.findViewById(R.id.cheakbox);
                // Registration is blocked until the agreement box is ticked, the same check the
                // login form makes.
                if (!checkBox.isChecked()) {
                    Alert.show("协议确认", "您需要同意用户协议以及隐私协议，才可以使用服务。");
                    return;
                }
                // 注册成功后再进行实名认证
                AccountHandler.register(
                        ((TextView) currentView.findViewById(R.id.username)).getEditableText().toString(),
                        ((TextView) currentView.findViewById(R.id.password)).getEditableText().toString(),
                        ((TextView) currentView.findViewById(R.id.password2)).getEditableText().toString(),
                        new CommonCallListener() {

                            @Override
                            public void onSuccess() {
                                // The fields are read again at callback time, so the listener gets
                                // the values in the form when the server answers.
                                final String userName = ((TextView) currentView.findViewById(R.id.username)).getEditableText().toString();
                                final String password = ((TextView) currentView.findViewById(R.id.password)).getEditableText().toString();
                                new Authentication(new AuthenticationListener() {
                                    @Override
                                    public void onGuest() {
                                        // This dialog is closed before the listener runs, so the
                                        // listener can close or open other dialogs of its own.
                                        dismiss();
                                        listener.onSuccess(userName, password);
                                    }

                                    @Override
                                    public void onAuthentication() {
                                        ZLog.log("Login.onAuthentication()");
                                        dismiss();
                                        listener.onSuccess(userName, password);
                                    }
                                });
                                // The toast comes right after the Authentication dialog is built,
                                // not after the user finishes it.
                                Utils.showLongToast("注册成功");
                            }

                            @Override
                            public void onError(int code, String message) {
                                Alert.show("注册失败", message);
                            }
                        });
            }
        });
    }
}
