/*
 * A static-singleton facade through which a game reaches the SDK's online parameters, ad display
 * and availability checks, payment, login, comment and input screens, and activity lifecycle
 * forwarding. Setup runs in order: initAppliction creates the handlers and the singleton, init
 * binds the Activity context and returns that singleton, and initCore fetches the ad plan and then
 * runs initCore2 to start the remaining handlers whether the fetch succeeds or fails. Most methods
 * delegate to handler singletons. Values for screens such as the input view travel through public
 * static fields set just before the activity starts.
 */
package rentebex.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

import org.json.JSONObject;

import rentebex.activitys.CommentViewActivity;
import rentebex.activitys.DebugAlertDialog;
import rentebex.activitys.EditActivity;
import rentebex.activitys.FloatView;
import rentebex.activitys.NoticeAcyivity;
import rentebex.activitys.PayOrderIDExchangeActivity;
import rentebex.anti.AddictionUtils;
import rentebex.baseframe.kengsdk.R;
import rentebex.config.AdParmasConfig;
import rentebex.config.PointConfig;
import rentebex.dialog.WebViewAlert;
import rentebex.factorys.ApplicationInitFactory;
import rentebex.factorys.PayFactory;
import rentebex.handler.ActivityLifeCycleHandler;
import rentebex.handler.AndroidNotchHandler;
import rentebex.handler.AnnouncementHandler;
import rentebex.handler.AppStoreHandler;
import rentebex.handler.ClientEvent;
import rentebex.handler.DialogHandler;
import rentebex.handler.ExchangeCodeHandler;
import rentebex.handler.ExitHandler;
import rentebex.handler.OnlineHandler;
import rentebex.handler.PayHandler;
import rentebex.handler.PayOrderIDHandler;
import rentebex.handler.PlansHandler;
import rentebex.handler.PluginHandler;
import rentebex.handler.PublicizesHandler;
import rentebex.handler.UpdateHandler;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.listeners.CommonCallListener;
import rentebex.listeners.CommonCloseListener;
import rentebex.listeners.DialogListener;
import rentebex.listeners.EditTextListener;
import rentebex.listeners.ExchangeListener;
import rentebex.listeners.PostListener;
import rentebex.modules.ExtendPay;
import rentebex.nativesdk.NativeADSDK;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/*
 * 游戏服务框架入口，方便对接游戏。
 */
public class KengSDK implements ActivityLifeCycle {
  /**
   * Null until initAppliction runs, so init and getInstance return null before it.
   */
  private static KengSDK mKengSDK;
  private static OnlineHandler onlineHanlder;
  /**
   * Created only in initCore2; exit does nothing before that.
   */
  private static ExitHandler exitHandler; // 游戏退出 代理并非第三方接口
  private static UpdateHandler updateHandler;
  private static PluginHandler pluginHandler;
  private static AppStoreHandler appStoreHandler;
  private static AnnouncementHandler announcementHandler;
  /**
   * Set by initAppliction from whether a marker file exists in the external storage root; gates
   * the debug float views in initCore.
   */
  private static Boolean _isPhoneDebug = false; // 当前是否为测试设备。
  public static PayHandler payHandler;

  public static FloatView floatview1;
  public static FloatView floatview2;

  /**
   * Kept here by loginCall; each call replaces it.
   */
  public static CommonCallListener loginViewCallLintener = null;

  /**
   * Must run before init and getInstance, since it creates the singleton and the handlers that the
   * instance methods use.
   */
  public static void initAppliction() {
    KengSDKEvents.init();

    onlineHanlder = new OnlineHandler();

    payHandler = new PayHandler(); // 支付

    mKengSDK = new KengSDK(); // 单例

    pluginHandler = new PluginHandler();

    appStoreHandler = new AppStoreHandler("appstore_pkgname.json");

    announcementHandler = new AnnouncementHandler();

    // 读取SD卡根目录
    SDCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

    // 判断当前是否为测试设备
    File file = new File(SDCardRoot + "android.rentebex.debug.test");
    _isPhoneDebug = file.exists();
  }

  /**
   * context must be an Activity, since it is cast for ApplicationInitFactory; the returned
   * instance is the one built by initAppliction.
   */
  public static KengSDK init(Context context, Bundle savedInstanceState) {
    Utils.init(context, savedInstanceState);
    ApplicationInitFactory.initActivity((Activity) context);
    AndroidNotchHandler.notch(context);
    return mKengSDK;
  }

  public static KengSDK init(Context context) {
    Utils.init(context);
    ApplicationInitFactory.initActivity((Activity) context);
    AndroidNotchHandler.notch(context);
    return mKengSDK;
  }

  public static KengSDK getInstance() {
    return mKengSDK;
  }

  private KengSDK() {
    ZLog.log("KengSDK init start!");
  }

  /**
   * 读取在线参数
   *
   * @param key :参数key
   */
  public String getOnlineData(String key, String _defaultValue) {
    // Falls back to _defaultValue only when the online value is null.
    String result = onlineHanlder.getOnlieValue(key);

    if (result != null) {
      return result;
    } else {
      return _defaultValue;
    }
  }

  /**
   * 获取项目的版本号
   *
   * @return
   */
  public int getAppVersion() {
    // Stays 0 if the package lookup fails.
    int versionCode = 0;
    try {
      versionCode = Utils.getContext().getPackageManager().getPackageInfo(Utils
                                                                              .getContext()
                                                                              .getPackageName(),
                                                                          0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  /**
   * 读取广告参数
   *
   * @param key : 关键字
   * @return AdParmasConfig
   */
  public AdParmasConfig getAdParamsConfig(String key) {
    return onlineHanlder.getAdParmasConfig(key);
  }

  /*******************************
   安全广告计划（可开关，计算每天有多少次了，达到次数不会出广告等等规则）
   */

  /**
   * 清空广告计数
   *
   * @params adPos 广告位
   */
  public void clearAdIntervalCount(String adPos) {
    // Only ad positions with a plan point config are reset; others are ignored.
    PointConfig pc = PublicizesHandler.getInstance().plans.getPointConfig(adPos);
    if (pc != null) {
      pc.clearCount();
    }
  }

  /**
   * 广告或者渠道是否可显示
   *
   * @param adPos 广告位：有广告计划时按计划判断，否则读取在线开关参数
   * @return
   */
  public Boolean isOpen(String adPos) {
    // With a plan config, the plan decides for that config's type; otherwise the online switch
    // value for adPos decides.
    PointConfig pointConfig = PublicizesHandler.getInstance().plans.getPointConfig(adPos);
    if (pointConfig != null) {
      return pointConfig.plan.isAvailable(pointConfig.getType());
    } else {
      return onlineHanlder.getSwitchOnlineValue(adPos);
    }
  }

  /**
   * 支付接口
   * int payIndex 当前支付的档位
   * 存在订单列表时，就调起订单号充值界面，否则直接支付
   */
  public void pay(int payIndex) {
    // An order-ID entry for this tier diverts to the order list screen instead of paying; that
    // screen opens only when orders are waiting.
    if (PayOrderIDHandler.getOrderIDDataAt(payIndex) != null) {
      openPayOrderIDExchange();//调起付费订单界面
      return;
    }
    PayHandler.getInstance().pay(payIndex);
  }

  /**
   * 读取审核模式在线参数，未配置时默认为审核模式
   *
   * @return
   */
  public boolean isInReview() {
    String _systemOnlineValue = onlineHanlder.getSystemOnlineValue("IN_REVIEW");

    // A missing value means review mode; when configured, only "1" means review, so "0" or any
    // other value returns false.
    if (_systemOnlineValue == null) {
      return true; // 默认为审核模式
    }

    return "1".equals(_systemOnlineValue);
  }

  /**
   * 是否为测试支付
   *
   * @return
   */
  public boolean isTestPay() {
    return DebugAlertDialog.getIsTestPay();
  }

  public void showAd(String adPos) {
    PublicizesHandler.getInstance().showAd(adPos);
  }

  public static String VideoAdPos;

  public void showVideoAd(String adPos) {
    // With the debug metadata value, the reward callback fires at once and no ad is requested.
    if ("debug".equals(Utils.getMetaDataKey("KENGSDK_DEBUG"))) {
      KengSDKEvents._getVideoAdListener().onReward();
      return;
    }

    ZLog.log("输出从游戏那边传过来的广告位：" + adPos);
    // Cleared first, so a null adPos leaves VideoAdPos null and requests no ad.
    VideoAdPos = null;
    if (adPos != null) {
      VideoAdPos = adPos;
      PublicizesHandler.getInstance().showVideoAd(adPos);
    }
  }

  public Boolean isAvailable(String adPos) {
    // Checks run in order: plan-disable metadata, debug metadata, then the ad handler; the first
    // two return true without asking the handler.
    if ("open".equals(Utils.getMetaDataKey("KENGSDK_PLANS_DISABLE"))) {
      return true; // 在这里直接屏蔽安全策略
    }

    if ("debug".equals(Utils.getMetaDataKey("KENGSDK_DEBUG"))) {
      ZLog.log("输出游戏传入的广告位可用性：" + adPos + ":DEBUG模式");
      return true;
    }

    ZLog.log("输出游戏传入的广告位可用性：" + adPos + ":" + PublicizesHandler.getInstance()
                                                                  .isAvailable(adPos));

    return PublicizesHandler.getInstance().isAvailable(adPos);
  }

  public void exit() {
    if (exitHandler != null) {
      exitHandler.exit();
    }
  }

  public void showBannerAd(String adPos) {
    PublicizesHandler.getInstance().showBannerAd(adPos);
  }

  public void closeBanner() {
    PublicizesHandler.getInstance().closeBannerAd();
  }

  /**
   * The float views are reset on each call; on a debug device they are created one second later if
   * the activity is not finishing, one at (50,50) and a hidden one at x = screen width minus 270.
   */
  public void initCore() {
    floatview1 = null;
    floatview2 = null;
    if (isPhoneDebug()) {
      ZLog.warring("当前为测试设备");
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          WindowManager wm = (WindowManager) Utils.getContext().getSystemService(Context
                                                                                      .WINDOW_SERVICE);

          int width = wm.getDefaultDisplay().getWidth();

          int x1 = 50;
          int y1 = 50;

          if (!((Activity) Utils.getContext()).isFinishing()) {
            floatview1 = new FloatView((Activity) Utils.getContext(), x1, y1);
            floatview2 = new FloatView((Activity) Utils.getContext(), width - 270, y1);
            floatview2.setVisibility(View.GONE);
          }
        }
      }, 1000);
    }

    // Success and error both continue with initCore2, so a failed plan fetch still completes
    // initialization.
    PlansHandler.getAdPlanData(new PostListener() {
      @Override
      public void onSuccess(JSONObject json) {
        KengSDK.this.initCore2();
      }

      @Override
      public void onError(String err) {
        KengSDK.this.initCore2();
      }
    });
  }

  /**
   * Runs only after the plan fetch completes; exitHandler and updateHandler exist only after this,
   * so exit and cheakUpdate depend on it having run.
   */
  private void initCore2() {
    // 开启防沉迷
    AddictionUtils.start();

    // 上报客户端行为
    ClientEvent.reportClientAction();

    // 初始化广告管理器
    PublicizesHandler.getInstance().init();

    // 退出处理
    exitHandler = new ExitHandler();

    // Third-party login starts only when the metadata is "use" (a missing key defaults to "unuse")
    // and AddictionUtils reports it is needed; the stored flag is reset to 0 before login.
    if (Utils.getMetaDataKey("USE_THIRD_PARTY_LOGIN", "unuse").equals("use")
        && AddictionUtils.isNeedKengSdkLogin()) {
      // 重置登录标记
      SharedObject.updateKey("isNeedKengSdkLogin", 0);
      login();  // 调用第三方登录
    }

    // 读取配置文件开关，是否需要初始化支付模块
    if (Utils.getMetaDataKey("KENGSDK_INIT_PAY_CORE", "unuse").equals("use")) {
      payHandler.init();
    }

    // 更新处理器
    updateHandler = new UpdateHandler();

    pluginHandler.init();

    // 初始化数据
    mCmmonCloseListener = null;
    mEditTextListener = null;
    mHintText = null;
    mWordNumber = 0;
    // Native ads start 500 ms later, through a Handler bound to the calling thread's looper.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        NativeADSDK.init();
      }
    }, 500);
  }

  public void cheakUpdate() {
    // updateHandler is created in initCore2, so this must be called after it.
    updateHandler.cheakUpdate();
  }

  /**
   * 调起第三方登录界面，在登录完成前不可进行任何游戏操作（前台）;
   *
   * @return Boolean是否调用了第三方登录
   */
  public boolean login() {
    // Tries each extend-pay module in list order and stops at the first whose onLogin returns
    // TRUE; a null result counts as not handled. If none handles it, the plugin's login call
    // decides.
    ArrayList<ExtendPay> _PayInterfaceList = PayFactory.getExtendPayList();
    if (_PayInterfaceList.size() != 0) {
      for (ExtendPay trans : _PayInterfaceList) {
        if (trans != null) {
          if (Boolean.TRUE.equals(trans.onLogin())) {
            return true;
          }
        }
      }
    }

    if (PluginHandler.getInstance().call("login")) {
      return true;
    }

    return false;
  }

  /**
   * 调起第三方登录界面，远端回调
   *
   * @return Boolean是否调用了第三方登录
   */
  public boolean loginCall(CommonCallListener callBackListener) {
    // Stores the listener statically, then tries only the extend-pay modules; unlike login there
    // is no plugin fallback, so false means no module handled it.
    loginViewCallLintener = callBackListener;
    ArrayList<ExtendPay> _PayInterfaceList = PayFactory.getExtendPayList();
    if (_PayInterfaceList.size() != 0) {
      for (ExtendPay trans : _PayInterfaceList) {
        if (trans != null) {
          if (Boolean.TRUE.equals(trans.onLogin())) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Each lifecycle method only logs and forwards to ActivityLifeCycleHandler, so the host activity
   * must call these from its own callbacks.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    ZLog.log("onActivityResult");
    ActivityLifeCycleHandler.getInstance().onActivityResult(requestCode, resultCode, data);
  }

  public void openCommentView(String levelKey,
                              String group, String token, CommonCloseListener mCmmonCloseListener2
  ) {
    // The close listener is kept in a static field before delegating; the other overloads leave it
    // unchanged.
    KengSDK.mCmmonCloseListener2 = mCmmonCloseListener2;
    openCommentView(levelKey, group, token);
  }

  public void openCommentView(String levelKey, String group) {
    openCommentView(levelKey, group, null);
  }

  /**
   * 调起评论窗口
   */
  public void openCommentView(String levelKey, String group, String token
                             ) {
    ZLog.log("~~~~~~~输出游戏传过来的token:" + token);

    // levelKey, group and token (null from the two-argument overload) go to CommentViewActivity as
    // intent extras, and the start uses custom transition animations.
    Intent mIntent = new Intent(Utils.getContext(), CommentViewActivity.class);
    mIntent.putExtra("token", token);
    mIntent.putExtra("levelKey", levelKey);
    mIntent.putExtra("group", group);
    ((Activity) Utils.getContext()).startActivity(mIntent);
    ((Activity) Utils.getContext()).overridePendingTransition(R.anim.comment_enter, R.anim
         .comment_exit);
  }

  public void openMoreGame() {
    ArrayList<ExtendPay> _PayInterfaceList = PayFactory.getExtendPayList();
    if (_PayInterfaceList.size() != 0 && _PayInterfaceList != null) {
      for (ExtendPay trans : _PayInterfaceList) {
        if (trans != null) {
          // Stops at the first module that handles the request; if none does, nothing happens.
          if (trans.onOpenMoreGame()) {
            return;
          }
        }
      }
    }
  }

  public void showExchangeCode(ExchangeListener listener) {
    ExchangeCodeHandler.getInstance().showExchangeCode(listener);
  }

  public void showVideoStart() {
  }

  public void openAnnouncement() {
    Intent intent = new Intent(Utils.getContext(), NoticeAcyivity.class);
    Utils.getContext().startActivity(intent);
  }

  public void openPayOrderIDExchange() {
    // Opens the order list only when orders are waiting; otherwise it only logs.
    if (PayOrderIDHandler.hasWaiting()) {
      ZLog.log("调起订单列表");
      PayOrderIDExchangeActivity.show();
    } else {
      ZLog.log("当前没有未发放道具的订单！");
    }
  }

  /**
   * 当前是否有配置可支持使用的支付模块
   */
  public boolean isCanPay() {
    return PayFactory.getDefaultPay() != null;
  }

  public void showModelInputView(String title, String desc, int maxLength,
                                 DialogListener listener
  ) {
    // Shows an edit dialog with fixed confirm and cancel labels and the given length limit.
    DialogHandler.getInstance().showEditDialog(title
                                                   , desc
        , "确定"
        , "取消"
        , maxLength
        , listener);
  }

  //---------------------打开评论窗口-----------------------//
  //设置字数
  public static int mWordNumber;
  //设置提示文本
  public static String mHintText;
  //实现相关关闭评论窗口及输入框
  public static CommonCloseListener mCmmonCloseListener;
  public static CommonCloseListener mCmmonCloseListener2;
  //实现相关提示输入框
  public static EditTextListener mEditTextListener;

  public void showInput(String hintText, int limit, CommonCloseListener commonCloseListener,
                        EditTextListener counterListener
  ) {
    // The hint, limit and listeners are stored in static fields before EditActivity starts;
    // initCore2 resets them.
    mHintText = hintText;
    mWordNumber = limit;
    mCmmonCloseListener = commonCloseListener;
    mEditTextListener = counterListener;
    Intent mIntent = new Intent(Utils.getContext(), EditActivity.class);
    Utils.getContext().startActivity(mIntent);
    ((Activity) Utils.getContext()).overridePendingTransition(R.anim.activityopen_anim, 0);
  }

  /**
   * Set by initAppliction to the external storage root plus a separator.
   */
  public static String SDCardRoot;
  public static String touristModeTimeStr;
  public static int touristModeTimeInt;
  public static File dayFile;
  public static String timeDataStr;
  public static int limitTime;
  public static int touristModelimitTime;
  public static int timeDateInt;
  public static Timer timer;

  @Override
  public void onResume() {
    ZLog.log("onResume");
    ActivityLifeCycleHandler.getInstance().onResume();
  }

  @Override
  public void onPause() {
    ZLog.log("onPause");
    ActivityLifeCycleHandler.getInstance().onPause();
  }

  @Override
  public void onDestroy() {
    ZLog.log("onDestroy");
    ActivityLifeCycleHandler.getInstance().onDestroy();
  }

  @Override
  public void onNewIntent(Intent intent) {
    ZLog.log("onNewIntent");
    ActivityLifeCycleHandler.getInstance().onNewIntent(intent);
  }

  public static String getVersion() {
    // A fixed SDK version string, separate from the app's versionCode returned by getAppVersion.
    return "1.8.3";
  }

  public Boolean isNotch() {
    return AndroidNotchHandler.isNotch();
  }

  public AppStoreHandler getAppStore() {
    return appStoreHandler;
  }

  public AnnouncementHandler getAnnouncemen() {
    return announcementHandler;
  }

  public Boolean isPhoneDebug() {
    return _isPhoneDebug;
  }

  public PluginHandler getPlugin() {
    return pluginHandler;
  }

  @Override
  public void onStart() {
    ZLog.log("onStart");
    ActivityLifeCycleHandler.getInstance().onStart();
  }

  @Override
  public void onStop() {
    ZLog.log("onStop");
    ActivityLifeCycleHandler.getInstance().onStop();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode
      , String[] permissions
      , int[] grantResults
  ) {
    ZLog.log("onRequestPermissionsResult");
    ActivityLifeCycleHandler.getInstance().onRequestPermissionsResult(requestCode,
                                                                      permissions,
                                                                      grantResults);
  }

  /**
   * 获取当前渠道是否为V3
   *
   * @return boolean
   */
  public Boolean isV3Support() {
    // A missing key defaults to "close", so only a configured value other than "close" reports V3
    // support.
    return !("close".equals(Utils.getMetaDataKey("KENG_V3_APPKEY", "close")));
  }

  @Override
  public void onRestart() {
    ZLog.log("ononRestartResume");
    ActivityLifeCycleHandler.getInstance().onRestart();
  }

  /**
   * The alert is shown on the UI thread of the current context, which must be an Activity;
   * showSxkPublic does the same with the other asset page.
   */
  public static void showSxkPrivate() {
    ((Activity) Utils.getContext()).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WebViewAlert.show("file:///android_asset/sxk_private.html", "【示例游戏】隐私协议");
      }
    });
  }

  public static void showSxkPublic() {
    ((Activity) Utils.getContext()).runOnUiThread(new Runnable() {
      @Override
      public void run() {
        WebViewAlert.show("file:///android_asset/sxk_public.html", "【示例游戏】用户协议");
      }
    });
  }


}
