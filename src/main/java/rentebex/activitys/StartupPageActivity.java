/*
 * Shows the start screen, gets the needed runtime permissions and then hands off to the next
 * screen. On API levels below 23 it calls initApp at once; otherwise a PermissionHelper built from
 * a permission list calls initApp either directly, when everything is already granted, or from its
 * listener after the request flow. initApp loads pay code and ad plan data, then waits for the
 * start plugin's close callback, or a 3 second timer when there is no plugin, before calling
 * showStartAd. Every outcome of showStartAd (ad shown, ad error, privacy not accepted) ends in
 * startIntroductoryPages, which finishes this activity and opens the landing screen.
 */
package rentebex.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

import rentebex.anti.AddictionUtils;
import rentebex.baseframe.kengsdk.R;
import rentebex.config.PayCodeConfig;
import rentebex.core.KengSDK;
import rentebex.factorys.ApplicationInitFactory;
import rentebex.handler.PermissionHelper;
import rentebex.handler.PermissionModel;
import rentebex.handler.PlansHandler;
import rentebex.handler.StartAdHandler;
import rentebex.listeners.CommonCallListener;
import rentebex.listeners.CommonCloseListener;
import rentebex.modules.StartInit;
import rentebex.utils.KSDK;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/****************************************************************************
* 启动页面文件，这里主要处理基本的权限框、启动广告调起落地页
****************************************************************************/
public class StartupPageActivity extends KengBaseActivity {

    /**
     * Assigned only on API 23 and above; the two result overrides at the end of the class forward
     * to it.
     */
    PermissionHelper myPermission;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rentebex_start_vertical);
        // 工具类初始化
        Utils.init(this);
        hideBottomUIMenu();

        // Below API 23 permissions are granted at install time, so no runtime request is made.
        if (Build.VERSION.SDK_INT < 23) {
            initApp();
        } else {
            /**
             * 请求基础初始化所需的权限
             */
            ZLog.log("请求获取基础权限！");
            // 1.构造权限申请辅助类
            ArrayList<PermissionModel> list = new ArrayList<>();
            // Phone and storage entries are added only when the manifest metadata
            // KENGSDK_UN_AUTHENTICATION equals "use"; a missing key falls back to "unuse", so only
            // the network entry is requested. The same check picks the landing screen in
            // startIntroductoryPages.
            if(Utils.getMetaDataKey("KENGSDK_UN_AUTHENTICATION","unuse").equals("use")){
                list.add(new PermissionModel("电话",Manifest.permission.READ_PHONE_STATE,"为保障您正常使用史小坑游戏的服务，确保游戏服务功能的正常运行，优化游戏产品体验，保障您的账号安全，我们会收集您的设备信息、网络身份识别信息和网络环境信息，包括设备ID、设备类型和版本、系统版本、IP地址、MAC地址、应用ID、网络类型等信息。"
                        ,101));
                list.add(new PermissionModel("存储空间",Manifest.permission.WRITE_EXTERNAL_STORAGE,"为保障您正常使用史小坑游戏的服务，确保游戏服务功能的正常运行，我们需要您允许我们读写你的存储卡，以方便我们临时保存一些用户临时存档数据、以及游戏的扩展内容。",100));
            }
            list.add(new PermissionModel("网络请求",Manifest.permission.INTERNET,"为保障您正常使用史小坑游戏的服务，确保游戏服务功能的正常运行，我们需要您允许我们访问网络，使应用得到完整的游戏网络服务（不限于网络存档、网络下载）。",102));
            myPermission = new PermissionHelper(this, list);
            // 2.设置/处理权限结果回调
            myPermission.setOnApplyPermissionListener(new PermissionHelper.OnApplyPermissionListener() {
                @Override
                public void onAfterApplyAllPermission() {
                    ZLog.log("权限已应用！");
                    initApp();
                }
            });
            // 3.启动权限申请流程
            if (myPermission.isAllRequestedPermissionGranted()) {
                ZLog.log("已获得基本权限！");
                initApp();
            } else {
                ZLog.log("正在申请基本权限！");
                myPermission.applyPermissions();
            }
        }

        // 初始化缓存
        SharedObject.updateKey("k_click_Notice", "unclick");
    }

    /**
     * Called from initApp before the start screen waits for its plugin or timer.
     */
    public void getData() {
        // 各项渠道的码获取
        PayCodeConfig.getPayCodeData();
        // 各项广告情况获取
        PlansHandler.getAdPlanData();
    }


    /**
     * 处理真正应用初始化逻辑
     */
    public void initApp() {
        ZLog.log("initApp");

        /**
         * 权限校验，仅在调试模式下读取应用声明的权限
         */
        if (Build.VERSION.SDK_INT >= 23) {
            // Only reached on API 23 and above, and it returns at once unless KSDK.isDebug is set.
            checkPermiss();
        }

        getData();
        // With no start plugin, a Handler tied to the calling thread's looper calls showStartAd
        // after 3000 ms; with a plugin, the plugin's onClose decides when.
        final StartInit startPlugin = KengSDK.getInstance().getPlugin().getStartPlugin();
        if (startPlugin != null) {
            startPlugin.onStartShow(new CommonCloseListener() {
                @Override
                public void onClose() {
                    ZLog.log("启动页关闭");
                    showStartAd();
                }
            });
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ZLog.log("启动页关闭");
                    showStartAd();
                }
            }, 3000L);
        }
    }

    private void checkPermiss() {
        if (!KSDK.isDebug) {
            return;
        }
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            // GET_PERMISSIONS fills requestedPermissions, which is null when the manifest declares
            // none, hence the null check.
            pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] ps = pi.requestedPermissions;
            Log.i("name", pi.packageName);
            if (ps != null) {
                for (int i = 0; i < ps.length; i++) {
                }
            } else {
                ZLog.log("权限配置[无法读取]");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 优先开屏广告
     */
    public void showStartAd(){
        // 1.判断是否同意隐私协议
        boolean isOpenPrivacy = AddictionUtils.isAgreeToPrivacyAgreement();
        // Without privacy consent the addiction-related init and the ad request are both skipped.
        if(isOpenPrivacy) {
            ApplicationInitFactory.initAddictionApplictionInit(this);
            ZLog.log("开屏广告调起展示");
            // Both callbacks lead to startIntroductoryPages, so a failed ad still moves the user
            // on.
            StartAdHandler.getInstance().requestOtherStartAd(new CommonCallListener() {
                @Override
                public void onSuccess() {
                    ZLog.log("广告调起展示成功");
                    startIntroductoryPages();
                }

                @Override
                public void onError(int code, String msg) {
                    ZLog.log("广告调起展示失败，错误代码：" + code + "，错误信息：" + msg);
                    startIntroductoryPages();
                }
            });
        }else{
            ZLog.log("开屏广告：未同意隐私协议，忽略展示");
            startIntroductoryPages();
        }
    }

    /********************************************************************
     * 关闭启动页并跳转到落地页
     ********************************************************************/
    public void startIntroductoryPages() {
        finish();
        // With "use" the next screen's name is read from the metadata key KENG_ACTIVITY; otherwise
        // AuthenticationActivity opens.
        if(Utils.getMetaDataKey("KENGSDK_UN_AUTHENTICATION","unuse").equals("use")){
            Utils.runActivity(Utils.getMetaDataKey("KENG_ACTIVITY"));
        }else{
            // 跳转落地页
            startActivity(new Intent(StartupPageActivity.this, AuthenticationActivity.class));
        }
        ((Activity) Utils.getContext()).overridePendingTransition(R.anim.alpha_anim_in, R.anim.alpha_anim);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper needs the raw results to decide whether to call onAfterApplyAllPermission.
        myPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passed on as well, so the helper can see results that come back through
        // onActivityResult.
        myPermission.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
