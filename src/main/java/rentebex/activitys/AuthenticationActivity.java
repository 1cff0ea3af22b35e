/*
 * Runs the game's startup gate. On creation it resets the play-time record and then checks whether
 * the player is already verified and allowed to play. If not, it shows the privacy agreement,
 * requests phone and storage permissions, and opens the verification dialog. The allowed paths end
 * in nextActivity, which starts the game activity named in manifest meta-data or
 * GameStartActivity. Several branches are chosen by manifest meta-data flags, and the permission
 * helper created in onCreate also receives the activity's result callbacks.
 */
package rentebex.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import rentebex.anti.AddictionUtils;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.dialog.Alert;
import rentebex.dialog.Authentication;
import rentebex.dialog.WebViewAlert;
import rentebex.factorys.ApplicationInitFactory;
import rentebex.handler.PermissionHelper;
import rentebex.handler.PermissionModel;
import rentebex.listeners.AlertCallListener;
import rentebex.listeners.AuthenticationListener;
import rentebex.listeners.CommonCallListener;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class AuthenticationActivity extends KengBaseActivity {

    /**
     * Holds the two permission requests. It is created in onCreate and used by the agreement's
     * accept button and the result callbacks.
     */
    PermissionHelper myPermission;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rentebex_authentication);
        // 初始化资源
        Utils.init(this);
        // The key defaults to "unuse" when absent, so the payment handler is initialised here
        // unless the meta-data is set to "use".
        if (!Utils.getMetaDataKey("KENGSDK_INIT_PAY_CORE", "unuse").equals("use")){
            KengSDK.getInstance();
            KengSDK.payHandler.init();
        }
        // resetGameTime calls authenticate from both its success and error callbacks, so the flow
        // continues even when the reset fails.
        resetGameTime();

        ArrayList<PermissionModel> myPermisstionArray = new ArrayList<PermissionModel>();
        // Each request carries a display name, the explanation text shown to the player and a
        // numeric code passed to PermissionHelper.
        myPermisstionArray.add(new PermissionModel("电话", Manifest.permission.READ_PHONE_STATE,
                "为保障您正常使用星河游戏的服务，确保游戏服务功能的正常运行，优化游戏产品体验，保障您的账号安全，我们会收集您的设备信息、网络身份识别信息和网络环境信息，包括设备ID、设备类型和版本、系统版本、IP地址、MAC地址、应用ID、网络类型等信息。",
                101));
        myPermisstionArray.add(new PermissionModel("存储空间", Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "为保障您正常使用星河游戏的服务，确保游戏服务功能的正常运行，我们需要您允许我们读写你的存储卡，以方便我们临时保存一些用户临时存档数据、以及游戏的扩展内容。",
                100));
        myPermission = new PermissionHelper(this, myPermisstionArray);
        myPermission.allowNotApplyPermission = true;
        // When the helper reports that all permissions are handled, the verification dialog opens
        // as accepted.
        myPermission.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
            @Override
            public void onAfterApplyAllPermission() {
                ZLog.log("权限应用");
                openAuthentication(true);

            }
        });
    }

    /**
     * 重新设置时间
     */
    private void resetGameTime(){

        AddictionUtils.resetGameTime(false, new CommonCallListener(){

            @Override
            public void onSuccess() {
                authenticate();
            }

            @Override
            public void onError(int code, String message) {
                authenticate();
            }
        });
    }

    /**
     * 启动认证流程
     */
    protected void authenticate() {

        // A verified player passes at age 18 or over, or when cheakCanPlay allows. Otherwise the
        // method returns with this activity left open and nothing new shown.
        if (AddictionUtils.isAuthenticate()) {

            // 已经认证过则判断年龄，18岁以下需要校验防沉迷
            if (AddictionUtils.getAuthenticationAge() >= 18 || AddictionUtils.cheakCanPlay()) {

               // With third-party login, isNeedKengSdkLogin is stored as 1 before moving on.
               if (Utils.getMetaDataKey("USE_THIRD_PARTY_LOGIN", "unuse").equals("use")){
                    SharedObject.updateKey("isNeedKengSdkLogin", 1);
                }
                nextActivity();
                this.finish();

            }

        }
        else {
            // The agreement dialog is skipped for players who accepted it earlier or whose
            // USE_THIRD_PARTY_LOGINVIEW equals "showlogin". The null check avoids calling equals
            // on a missing key.
            if (AddictionUtils.isAgreeToPrivacyAgreement()) {
                openAuthentication(true);
            }  else if (Utils.getMetaDataKey("USE_THIRD_PARTY_LOGINVIEW")!=null && Utils.getMetaDataKey("USE_THIRD_PARTY_LOGINVIEW").equals("showlogin")){
                openAuthentication(true);
            }
            else{

                WebViewAlert.show("file:///android_asset/sxk_private.html", "【星河游戏】用户隐私协议", "同意", "不同意", new AlertCallListener() {

                    @Override
                    public Boolean onOk(Alert alert) {

                        // Accepting first requests permissions, and the verification dialog opens
                        // later from the permission listener. The acceptance is recorded so later
                        // launches skip this dialog.
                        myPermission.applyPermissions();
                        AddictionUtils.agreeToPrivacyAgreement();
                        return true;
                    }

                    @Override
                    public Boolean onCannel(Alert alert) {

                        // Declining takes the not-accepted branch, which either closes the app or
                        // shows a reminder.
                        openAuthentication(false);
                        return false;
                    }
                });

            }
        }
    }

    private void nextActivity() {
        // With "use", the game activity starts directly. Any other value, including the default,
        // goes to GameStartActivity.
        String key = Utils.getMetaDataKey("NOT_AUTO_AUTHENTICATION", "unuse");
        if (key.equals("use")) {
           startGame();
        } else {
            Utils.runActivity("rentebex.activitys.GameStartActivity");
        }
    }

    /**设置游戏是否启动过的key */
    private void startGame() {
        // Marks the game as started in SharedObject, then launches the activity named by
        // KENG_ACTIVITY.
        SharedObject.updateKey("GameStartActivty", 1);
        Utils.runActivity(Utils.getMetaDataKey("KENG_ACTIVITY"));
        this.finish();
    }

    /** 打开认证页面
     * @param isAgreed boolean 同意；退出游戏时不同意隐私协议
     */
    private void openAuthentication(Boolean isAgreed) {

        // With AUTHENTICATION_EXIT set to "use" the app closes. Otherwise a notice asks the player
        // to accept, and this activity stays on screen.
        if (!isAgreed) {
            String key = Utils.getMetaDataKey("AUTHENTICATION_EXIT", "unuse");
            if (key.equals("use")) {
                Utils.close();
            } else {
                Alert.show("温馨提示", "请详细阅读并同意用户隐私协议，才能开始游戏哟。");
            }
            return;
        }

        // Either flag set to "use" skips the verification dialog. In the dialog, the guest and
        // verified outcomes both continue to nextActivity.
        if ((Utils.getMetaDataKey("KENGSDK_INIT_PAY_CORE", "unuse").equals("use")) || (Utils.getMetaDataKey("NOT_AUTO_AUTHENTICATION","unuse").equals("use"))){
            nextActivity();
            finish();
        }else {
            new Authentication(new AuthenticationListener() {

                /**
                 * 访客
                 */
                @Override
                public void onGuest() {
                    nextActivity();
                    finish();
                }

                /**
                 * 认证完成
                 */
                @Override
                public void onAuthentication() {
                    nextActivity();
                    finish();
                }

            }).setSelectUserProtocol(isAgreed);
        }

        // Runs on every accepted path, after the next activity starts or the dialog is created.
        ApplicationInitFactory.initAddictionApplictionInit(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the helper so it can continue its permission flow.
        myPermission.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        myPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
