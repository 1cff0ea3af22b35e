package com.calbetor.sdk.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.JLibrary;
import com.calbetor.sdk.common.dynamic.CommonParams;
import com.calbetor.sdk.common.dynamic.DexManager;
import com.calbetor.sdk.common.dynamic.SDKConfig;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.SpUtil;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.core.inner.base.core.db.StorageFacade;
import com.calbetor.sdk.core.mix.net.battery.BatteryReceiver;
import com.calbetor.sdk.core.mix.net.crash.CrashHandler;
import com.calbetor.sdk.core.mix.net.config.ConfigLoader;
import com.calbetor.sdk.core.mix.params.RewardParamsBuilder;

/**
 * 广告管理器
 */
public class AdManager {

    public static final String TAG = "adkit_tag";
    private static AdManager mInstance = null;
    private Context mContext;
    public static boolean isSetOaid;
    public static boolean isInit;

    public static boolean hasGDT = false;
    public static boolean hastuia = false;
    public static boolean hasTT = false;

    public static String tuia_appkey ="";
    public static String tuia_appSecret = "";

    public static boolean hasInitTuia = false;

    private AdManager() {
    }

    public static AdManager getInstance() {
        if (null == mInstance) {
            synchronized (AdManager.class) {
                if (null == mInstance)
                    mInstance = new AdManager();
            }
        }
        return mInstance;
    }

    public boolean init(Context context, String appId) {
        return init(context, appId, false,false);
    }

    public boolean init(Context context, String appId, boolean isDebug) {
        return init(context, appId, isDebug,false);
    }

    public boolean init(Context context, String appId, boolean isDebug, boolean setOaid) {
        if (isInit) {
            return false;
        }
        if (context == null || TextUtils.isEmpty(appId)) {
            return false;
        }
        mContext = context.getApplicationContext();

        CommonParams.appId = appId;
        check3rd();
        Utils.init(mContext, isDebug);

        isSetOaid = setOaid;
        if (!isSetOaid) {
            initOaid();
        }

        CommonParams.init(mContext);

        StorageFacade.getInstance();
        initSp();
        initConfig();
        initDex();
        initReceiver();

        CrashHandler.getInstance().defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.exceptionHandler);

        isInit = true;

        LogUtil.i("Application adkit  init finish!");
        return true;
    }

    // 设置oaid， 任意时机均可
    public static void setOaid(Context context, String oaid) {
        if (TextUtils.isEmpty(oaid)) { return; }

        SharedPreferences sharedPreferences = context.getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("oaid", oaid).apply();
        CommonParams.oaid = oaid;
        RewardParamsBuilder.refresh();
    }

    /* 初始化oaid */
    private void initOaid() {
        try {
            if (Build.VERSION.SDK_INT > 28) {
                JLibrary.InitEntry(mContext);
            }
        } catch (Throwable t) {

        }
    }

    private void initSp() {
        String sdk_version = SpUtil.getString("user", "sdk_version");
        if (!TextUtils.isEmpty(sdk_version)) {
            SDKConfig.SDK_VERSION_NAME = sdk_version;
        }
    }

    private void initDex() {
        DexManager.getInstance().initDex();
    }

    private void check3rd() {
        hasGDT = Utils.checkGDT();
        hasTT = Utils.checkTT();
        hastuia = Utils.checkTuiA();
    }

    private void initReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            BatteryReceiver batteryReceiver = new BatteryReceiver();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            mContext.registerReceiver(batteryReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initConfig() {
        new ConfigLoader().process();
    }
}
