/*
 * Connects the host game's ad config to a coin-task SDK and a download-ad SDK. The constructor
 * parses numeric ids from the config into static fields, initialises the SDK context and builds a
 * main-thread handler that logs task results. Static entry points forward to one shared instance
 * in mTmADManager and do nothing while it is absent. Task fetch, submit and check each run on a
 * new thread and share the fetched groups through mRetTasks, so submit and check act only after a
 * fetch. loadDownloadAppList fetches tasks of one type, resolves an ad position from them, and
 * hands that position to a TmDownloadAD loader while reporting request, loaded and fail events.
 */
package com.pelnefen.game.ad.tm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pelnefen.game.ad.tm.util.LetoTmSpUtil;
import com.galrenex.leto.game.base.api.be.AdDotManager;
import com.galrenex.leto.game.base.api.be.bean.AdReportEvent;
import com.galrenex.leto.game.base.be.bean.mgc.MgcAdBean;
import com.galrenex.leto.game.base.be.bean.mgc.VideoBean;
import com.galrenex.leto.game.base.be.bean.mgc.VideoExt;
import com.galrenex.leto.game.base.be.net.IAdCallback;
import com.galrenex.leto.game.base.http.SdkApi;
import com.galrenex.leto.game.base.login.LoginManager;
import com.galrenex.leto.game.base.sdk.LetoAdInfo;
import com.galrenex.leto.game.base.trace.LetoTrace;
import com.galrenex.leto.game.base.utils.BaseAppUtil;
import com.galrenex.leto.game.base.utils.DeviceInfo;
import com.galrenex.leto.game.base.utils.MD5Util;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.H5BrowserListener;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tmsdk.module.coin.AbsTMSConfig;
import com.tmsdk.module.coin.AdConfig;
import com.tmsdk.module.coin.AdConfigManager;
import com.tmsdk.module.coin.AdRequestData;
import com.tmsdk.module.coin.CheckTaskResultItem;
import com.tmsdk.module.coin.CmpAdConfig;
import com.tmsdk.module.coin.Coin;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.CoinTaskType;
import com.tmsdk.module.coin.ManagerCreator;
import com.tmsdk.module.coin.SubmitResultItem;
import com.tmsdk.module.coin.TMSDKContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

/**
 * Mixes per-instance state (context, config, handler, fetched tasks, coin manager) with static
 * state (the shared instance and two parsed ids); the static accessors read through the instance,
 * so nearly everything depends on init having run first.
 */
public class TmADManager {
    public static final String TAG = TmADManager.class.getSimpleName();
    Context mContext;

    /**
     * Holds the boolean returned by TMSDKContext.init; it is logged right after init.
     */
    boolean mInitResult;
    /**
     * Channel number sent as a string with download-ad requests; replaced by config.app_id when
     * that parses as an int, otherwise it keeps 0 or whatever an earlier instance set, because the
     * field is static.
     */
    static int PRODUCT_ID = 0;
    /**
     * Parsed from config.app_token in the same way; keeps 1 when the token is empty or not
     * numeric.
     */
    static int VERSION_CODE = 1;
    private static final int REQUEST_DOWNLOAD_AD_NUMER = 8;
    /**
     * Task groups from the latest fetch, written by worker threads in getTaskList and
     * loadDownloadAppList and read by submitTask, checkTask and getRecentTaskNumber.
     */
    private ArrayList<CoinTaskType> mRetTasks;
    /**
     * The shared instance used by every static entry point; the constructor assigns it, so
     * constructing directly also replaces it.
     */
    public static TmADManager mTmADManager;
    /**
     * Fetched from ManagerCreator on first use by whichever task thread needs it first, then
     * reused.
     */
    private CoinManager mCoinManager;
    /**
     * Host config whose app_id and app_token feed the static ids; loadDownloadAppList also passes
     * it to TmAdDotManager to build report info.
     */
    com.galrenex.leto.game.base.be.bean.AdConfig mAdConfig;
    /**
     * onInit's server-address callback returns this host, or the test host below when
     * SdkApi.isTestServer is set.
     */
    private static final String TCP_SERVER = "mazu.3g.qq.com";
    private static final String TCP_SERVER_TEST = "mazutest.3g.qq.com";

    /**
     * Registers itself as the shared instance before parsing ids and initialising, then sets up
     * the preference helper with the application context; onInit needs mContext, so the assignment
     * must come first.
     */
    public TmADManager(Context context, com.galrenex.leto.game.base.be.bean.AdConfig config) {
        mContext = context;
        mTmADManager = this;
        mAdConfig = config;

        if (config != null) {
            String appId = config.app_id;
            String appToken = config.app_token;

            if (!TextUtils.isEmpty(appId)) {
                try {
                    // A value that is not a decimal int throws NumberFormatException, which is
                    // swallowed, leaving PRODUCT_ID unchanged.
                    PRODUCT_ID = Integer.parseInt(appId);
                } catch (Exception e) {
                }
            }

            if (!TextUtils.isEmpty(appToken)) {
                try {
                    VERSION_CODE = Integer.parseInt(appToken);
                } catch (Exception e) {
                }
            }
        }

        // Creates mUpdateUIHandler, which the task threads depend on, so it must finish before any
        // task call.
        onInit();
        LetoTmSpUtil.init(mContext.getApplicationContext());
    }

    /**
     * Double-checked creation: the outer check skips the lock once an instance exists, and any
     * later call, even with a different config, is ignored.
     */
    public static void init(Context context, com.galrenex.leto.game.base.be.bean.AdConfig config) {
        if (mTmADManager == null) {
            synchronized (TmADManager.class) {
                if (mTmADManager == null) {
                    mTmADManager = new TmADManager(context, config);
                }
            }
        }
    }


    /**
     * Turns on SDK logging, initialises TMSDKContext with a config whose server address follows
     * SdkApi.isTestServer, then builds the result handler.
     */
    public void onInit() {
        TMSDKContext.setTMSDKLogEnable(true);
        long start = System.currentTimeMillis();
        AbsTMSConfig tmsConfig = new AbsTMSConfig() {
            @Override
            public String getServerAddress() {
                if (SdkApi.isTestServer) {
                    LetoTrace.d(TAG, "tm server: " + TCP_SERVER_TEST);
                    return TCP_SERVER_TEST;
                } else {
                    LetoTrace.d(TAG, "tm server: " + TCP_SERVER);
                    return TCP_SERVER;
                }
            }
        };
        mInitResult = TMSDKContext.init(mContext, tmsConfig);
        LetoTrace.d(TAG, "init status = " + mInitResult);
        // Bound to the main looper so the worker threads can hand result lists back to the main
        // thread; what 100, 101 and 102 carry fetched tasks, submit results and check results, and
        // every case only builds and logs a text summary.
        mUpdateUIHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    // The unchecked cast relies on senders passing an ArrayList<CoinTaskType> as
                    // obj; the arg1 value of 2 that senders set is not read here.
                    List<CoinTaskType> tasks = (List<CoinTaskType>) msg.obj;
                    StringBuilder sb = new StringBuilder();
                    sb.append("get task....\n\n");
                    for (CoinTaskType task_type : tasks) {
                        sb.append("TaskType:" + task_type.task_type + "\n");
                        for (CoinTask task : task_type.coinTasks) {
                            sb.append(task.toString());
                        }

                        sb.append("..........\n\n");
                    }

                    Log.i(TAG, sb.toString());
                } else if (msg.what == 101) {
                    ArrayList<SubmitResultItem> submitResultItems = (ArrayList<SubmitResultItem>) msg.obj;
                    StringBuilder sb = new StringBuilder();
                    sb.append("submit task....\n\n");
                    for (SubmitResultItem submitResultItem : submitResultItems) {
                        sb.append("errorCode:" + submitResultItem.errorCode + "\n");
                        sb.append("orderId:" + submitResultItem.orderId + "\n");
                        sb.append("coinNum:" + submitResultItem.coinNum + "\n");
                        sb.append("..........\n\n");
                    }

                    Log.i(TAG, sb.toString());
                } else if (msg.what == 102) {
                    ArrayList<CheckTaskResultItem> checkResultItems = (ArrayList<CheckTaskResultItem>) msg.obj;
                    StringBuilder sb = new StringBuilder();
                    sb.append("check task....\n\n");
                    for (CheckTaskResultItem checkTaskResultItem : checkResultItems) {
                        sb.append("errorCode:" + checkTaskResultItem.errorCode + "\n");
                        sb.append("orderId:" + checkTaskResultItem.orderId + "\n");
                        sb.append("coinNum:" + checkTaskResultItem.coinNum + "\n");
                        sb.append("..........\n\n");
                    }

                    Log.i(TAG, sb.toString());
                }
            }
        };
    }

    /**
     * Assigned in onInit; task threads call obtainMessage on it without a null check.
     */
    Handler mUpdateUIHandler = null;
    HashMap<AdConfig, List<AdMetaInfo>> configStyleAdMap = new HashMap<>();
    Map<AdMetaInfo, CoinTask> mAdKeyTaskValue = new HashMap<>();
    Map<String, CoinTask> mActivityKeyTaskValue = new HashMap<>();

    //====================================下载广告================================================

    public static void initDownloadADManager(Context context, H5BrowserListener h5BrowserListener) {
        try {
            ShanHuAD.init(context.getApplicationContext(), h5BrowserListener, TMSDKContext.getCoinProductId());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    //====================================视频广告================================================


    public static void loadTmVideoAd(Context context, final IAdCallback callback) {
        if (mTmADManager != null) {
            mTmADManager.loadVideoAd(context, callback);
        }
    }

    public static void reportTmVideoAdShow(Context context) {
        if (mTmADManager != null) {
            mTmADManager.reportShow();
        }
    }

    public static void reportTmVideoAdClick(Context context) {
        if (mTmADManager != null) {
            mTmADManager.reportClick();
        }
    }


    public static void reportTmAdAppDownloadStart(Context context) {
        if (mTmADManager != null) {
            mTmADManager.reportAdAppDownloadStart();
        }
    }

    public static void reportTmAdAppDownloadSucceed(Context context, String appPackageName) {
        if (mTmADManager != null) {
            mTmADManager.reportDownloadSucceed(appPackageName);
        }
    }

    public static void reportTmAdAppInstallSucceed(Context context) {
        if (mTmADManager != null) {
            mTmADManager.reportAppInstallSucceed();
        }
    }

    public static void reportTmAdAppActive(Context context) {
        if (mTmADManager != null) {
            mTmADManager.reportAppActive();
        }
    }

    public void loadVideoAd(Context context, final IAdCallback callback) {
    }

    //统计成功展示
    public void reportShow() {

    }

    //统计有效点击
    public void reportClick() {

    }

    //统计APP开始下载广告
    public void reportAdAppDownloadStart() {

    }

    //统计APP下载成功广告
    public void reportDownloadSucceed(String appPackageName) {

    }

    //统计APP安装成功
    public void reportAppInstallSucceed() {

    }

    //统计APP激活
    public void reportAppActive() {

    }


    /**
     * Maps one SDK ad record to the host's bean, always with adType 5 and a mostly empty video
     * section. App ads, where native data exists and isAppAd is true, get adActionType 2, the
     * package name and an empty clickUrl so the download URL lives only in alternateClickUrl;
     * other ads carry the download URL in both click fields. The argument is dereferenced at once,
     * so it must be non-null.
     */
    public static MgcAdBean convertAd(AdMetaInfo adMetaInfo) {
        Log.i(TAG, "ad entity: " + new Gson().toJson(adMetaInfo));

        MgcAdBean adBean = new MgcAdBean();
        adBean.adIcon = adMetaInfo.icon;
        adBean.adIconUrl = adMetaInfo.icon;
        adBean.adId = adMetaInfo.uniqueKey;
        adBean.adTitle = adMetaInfo.title;
        adBean.adSubtitle = adMetaInfo.desc;
        adBean.adType = 5;
        if (adMetaInfo.mNativeUnifiedADData != null
                && adMetaInfo.mNativeUnifiedADData.isAppAd()) {
            adBean.adActionType = 2;
            adBean.dappPkgName = adMetaInfo.getPackageName();
            adBean.clickUrl = "";
            adBean.alternateClickUrl = adMetaInfo.getDownLoadUrl();
            adBean.dappName = adMetaInfo.title;
        } else {
            adBean.clickUrl = adMetaInfo.getDownLoadUrl();
            adBean.alternateClickUrl = adMetaInfo.getDownLoadUrl();
        }
        adBean.video = new VideoBean();
        adBean.video.xmltype = 2;
        adBean.video.vastxml = "";
        adBean.video.iconurl = adMetaInfo.icon;
        adBean.video.title = "";
        adBean.video.desc = "";
        adBean.video.duration = 0;
        adBean.video.width = 0;
        adBean.video.height = 0;
        adBean.video.ext = new VideoExt();
        adBean.video.ext.preimgurl = "";
        adBean.video.ext.endhtml = "";
        adBean.video.ext.endimgurl = "";
        adBean.video.ext.endiconurl = adMetaInfo.icon;
        adBean.video.ext.endtitle = adMetaInfo.title;
        adBean.video.ext.enddesc = adMetaInfo.desc;
        // alternateClickUrl holds the download URL in both branches above, so the end button
        // always links there.
        adBean.video.ext.endbuttonurl = adBean.alternateClickUrl;
        adBean.video.ext.endbutton = adMetaInfo.title;
        // Produces a whole number in [5000, 15000); for example Math.random() returning 0.25 gives
        // 5000 + 2500 = 7500.
        adBean.video.ext.endcomments = (long) (5000.0d + Math.random() * 10000);
        adBean.video.ext.endrating = 5;

        return adBean;
    }

    /**
     * Wraps the single converted bean in a new list; the record is logged here and again inside
     * convertAd.
     */
    public static List<MgcAdBean> convertAdList(AdMetaInfo adMetaInfo) {
        Log.i(TAG, "ad entity: " + new Gson().toJson(adMetaInfo));
        List<MgcAdBean> adBeans = new ArrayList<>();
        adBeans.add(convertAd(adMetaInfo));
        return adBeans;
    }

    //=====================================积分广告========================================


    public static void getTmTaskList(Context context) {
        if (mTmADManager != null) {
            mTmADManager.getTaskList();
        }
    }

    public static void submitTmTaskList(Context context) {
        if (mTmADManager != null) {
            mTmADManager.submitTask();
        }
    }

    public static void checkTmTaskList(Context context) {
        if (mTmADManager != null) {
            mTmADManager.checkTask();
        }
    }

    /**
     * Returns 0 before init.
     */
    public static int getTmRecentTaskNumber() {
        if (mTmADManager != null) {
            return mTmADManager.getRecentTaskNumber();
        }
        return 0;
    }

    //=====================================MGC积分广告开始========================================

    public int getRecentTaskNumber() {
        if (mRetTasks == null || mRetTasks.size() == 0) {
            return 0;
        }
        return mRetTasks.size();
    }

    /**
     * Fetches every task type (null type filter) on a new thread. The account id is memId, or the
     * MD5 of the user id when memId is empty; the login key is the user token, or the device mark
     * when that is empty. Only a zero code with at least one group replaces mRetTasks and posts it
     * as what 100; otherwise the previous list stays.
     */
    public void getTaskList() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String memId = LoginManager.getMemId(mContext);
                    String userToken = LoginManager.getUserToken(mContext);
                    String strAccountId = TextUtils.isEmpty(memId) ? MD5Util.encode(LoginManager.getUserId(mContext)) : memId;
                    String strLoginKey = TextUtils.isEmpty(userToken) ? DeviceInfo.getDeviceMark(mContext) : userToken;

                    CoinRequestInfo request = new CoinRequestInfo();
                    request.accountId = strAccountId;
                    request.loginKey = strLoginKey;

                    ArrayList<CoinTaskType> retTasks = new ArrayList<CoinTaskType>();
                    Coin coin = new Coin();
                    if (mCoinManager == null) {
                        mCoinManager = ManagerCreator.getManager(CoinManager.class);
                    }
                    // GetTasks fills coin and retTasks as out-parameters and returns 0 on success.
                    int errorCode = mCoinManager.GetTasks(request, null, coin, retTasks);
                    if (errorCode == 0 && retTasks.size() > 0) {
                        Log.i(TAG, "获取任务" + retTasks.size() + "个");

                        mRetTasks = retTasks;
                        Message msg = mUpdateUIHandler.obtainMessage(100, 2, 0, retTasks);
                        mUpdateUIHandler.sendMessage(msg);
                    }

                    // Logs mRetTasks even when this call failed, so the output may come from an
                    // earlier fetch.
                    if (mRetTasks != null) {
                        Log.i(TAG, "任务: " + new Gson().toJson(mRetTasks));
                    }

                    Log.i(TAG, "错误码：" + errorCode);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Flattens every task of every group from the last fetch into one batch and submits it on a
     * new thread, using the same account id and login key rules as getTaskList. With no prior
     * fetch it only logs.
     */
    public void submitTask() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String memId = LoginManager.getMemId(mContext);
                    String userToken = LoginManager.getUserToken(mContext);
                    String strAccountId = TextUtils.isEmpty(memId) ? MD5Util.encode(LoginManager.getUserId(mContext)) : memId;
                    String strLoginKey = TextUtils.isEmpty(userToken) ? DeviceInfo.getDeviceMark(mContext) : userToken;

                    CoinRequestInfo request = new CoinRequestInfo();
                    request.accountId = strAccountId;
                    request.loginKey = strLoginKey;

                    ArrayList<CoinTask> tasks = new ArrayList<CoinTask>();

                    // Tasks come only from the last fetch; a call made before any fetch has
                    // finished takes the else branch.
                    if (mRetTasks != null && mRetTasks.size() > 0) {
                        for (CoinTaskType task_type : mRetTasks) {
                            for (CoinTask task : task_type.coinTasks) {
                                tasks.add(task);
                            }
                        }
                        ArrayList<SubmitResultItem> retItems = new ArrayList<SubmitResultItem>();
                        Coin coin = new Coin();
                        if (mCoinManager == null) {
                            mCoinManager = ManagerCreator.getManager(CoinManager.class);
                        }
                        Log.i(TAG, "提交任务 reqeust：" + new Gson().toJson(request));
                        int errorCode = mCoinManager.SubmitBatchTask(request, tasks, coin, retItems);
                        // Results are posted whenever any item came back, whatever errorCode says.
                        if (retItems.size() > 0) {
                            Message msg = mUpdateUIHandler.obtainMessage(101, 2, 0, retItems);
                            mUpdateUIHandler.sendMessage(msg);
                        }

                        Log.i(TAG, "提交任务" + retItems.size() + "个： " + new Gson().toJson(retItems));

                        Log.i(TAG, "错误码：" + errorCode);
                    } else {
                        Log.i(TAG, "暂无积分任务");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Same flattening and credentials as submitTask, but calls CheckBatchTask, which returns no
     * coin output, and posts results as what 102.
     */
    public void checkTask() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String memId = LoginManager.getMemId(mContext);
                    String userToken = LoginManager.getUserToken(mContext);
                    CoinRequestInfo request = new CoinRequestInfo();
                    request.accountId = TextUtils.isEmpty(memId) ? MD5Util.encode(LoginManager.getUserId(mContext)) : memId;
                    request.loginKey = TextUtils.isEmpty(userToken) ? DeviceInfo.getDeviceMark(mContext) : userToken;

                    ArrayList<CoinTask> tasks = new ArrayList<CoinTask>();

                    if (mRetTasks != null && mRetTasks.size() > 0) {
                        for (CoinTaskType task_type : mRetTasks) {
                            for (CoinTask task : task_type.coinTasks) {
                                tasks.add(task);
                            }
                        }
                        ArrayList<CheckTaskResultItem> retItems = new ArrayList<CheckTaskResultItem>();
                        if (mCoinManager == null) {
                            mCoinManager = ManagerCreator.getManager(CoinManager.class);
                        }
                        int errorCode = mCoinManager.CheckBatchTask(request, tasks, retItems);
                        if (retItems.size() > 0) {
                            Message msg = mUpdateUIHandler.obtainMessage(102, 2, 0, retItems);
                            mUpdateUIHandler.sendMessage(msg);
                        }

                        Log.i(TAG, "检查任务" + retItems.size() + "个： " + new Gson().toJson(retItems));

                        Log.i(TAG, "错误码：" + errorCode);
                    } else {
                        Log.i(TAG, "暂无积分任务");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns null for a null or empty list; otherwise it selects the list's first element. For an
     * app ad with a non-empty package name it calls BaseAppUtil.isInstallApp before returning.
     */
    public AdMetaInfo getAdEntity(Context context, List<AdMetaInfo> adEntities) {
        AdMetaInfo adEntity = null;

        if (adEntities == null || adEntities.size() == 0) {
            return null;
        }

        // The loop takes the first element and breaks at once, so the result is that element
        // whenever it is non-null.
        for (AdMetaInfo ad : adEntities) {
            adEntity = ad;
            break;
        }

        if (adEntity != null && adEntity.mNativeUnifiedADData != null && adEntity.mNativeUnifiedADData.isAppAd()) {
            String packageName = adEntity.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                BaseAppUtil.isInstallApp(context, packageName);
            }
        }


        if (null == adEntity) {
            if (adEntities.size() == 1) {
                adEntity = adEntities.get(0);
            } else {
                int index = new Random().nextInt(adEntities.size() - 1);
                adEntity = adEntities.get(index);
            }
        }
        return adEntity;
    }


    /**
     * Forwards to the shared instance; nothing happens before init.
     */
    public static void loadTmDownloadAd(final Context context, final IAdCallback callback) {
        if (mTmADManager != null) {
            mTmADManager.loadDownloadAd(context, callback);
        }
    }

    public void loadDownloadAd(final Context context, final IAdCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public static void loadTmDownloadAppList(Context context, final TmDownloadAD downloadAD, final AdInfoListener callerListener) {
        if (mTmADManager != null) {
            mTmADManager.loadDownloadAppList(context, downloadAD, callerListener);
        }
    }

    /**
     * Lets the caller choose the task type; the three-argument overload fixes it at 103.
     */
    public static void loadTmDownloadAppList(Context context, int taskType, final TmDownloadAD downloadAD, final AdInfoListener callerListener) {
        if (mTmADManager != null) {
            mTmADManager.loadDownloadAppList(context, taskType, downloadAD, callerListener);
        }
    }

    /**
     * Uses task type 103 and goes through the shared instance, which after init is this same
     * object.
     */
    public void loadDownloadAppList(Context context, final TmDownloadAD downloadAD, final AdInfoListener callerListener) {
        if (mTmADManager != null) {
            mTmADManager.loadDownloadAppList(context, 103, downloadAD, callerListener);
        }
    }

    /**
     * Reports a request event, then on a worker thread fetches tasks of taskType into mRetTasks,
     * builds an AdConfig asking for 10 ads on channel PRODUCT_ID, resolves it to a position
     * through AdConfigManager, and asks downloadAD to load that position. A null loader, a nonzero
     * task code, a missing coin manager and a thrown exception each reach the caller through
     * onAdError.
     */
    public void loadDownloadAppList(final Context context, final int taskType, final TmDownloadAD downloadAD, final AdInfoListener callerListener) {
        // Fails on the caller's thread before any report event is sent.
        if (null == downloadAD) {
            if (callerListener != null) {
                callerListener.onAdError(new ADError(-1, "TmDownloadAD is null"));
            }
            LetoTrace.d(TAG, "TmDownloadAD is null");
            return;
        }

        // Report info built from the host config and shared by every event below.
        final LetoAdInfo adInfo = TmAdDotManager.getLetoAdInfo(mAdConfig);

        // Wraps the caller's listener: each callback is forwarded, and loaded events are also
        // reported; an empty or null list still reaches the caller's onAdLoaded but is reported as
        // a failure.
        final AdInfoListener callBack = new AdInfoListener() {
            @Override
            public void onAdError(ADError error) {
                // The failure is reported before the caller's listener runs.
                AdDotManager.reportAdFailTrace(context, adInfo, AdReportEvent.LETO_AD_LOADED.getValue(), 17, "");
                if (null != callerListener) {
                    callerListener.onAdError(error);
                }
            }

            @Override
            public void onAdLoaded(List<AdMetaInfo> adList) {
                if (callerListener != null) {
                    callerListener.onAdLoaded(adList);
                }
                if (adList == null || adList.size() == 0) {
                    AdDotManager.reportAdFailTrace(context, adInfo, AdReportEvent.LETO_AD_LOADED.getValue(), 17, "");
                } else {
                    AdDotManager.reportAdTrace(context, adInfo, AdReportEvent.LETO_AD_LOADED.getValue(), 17, "");
                }

            }

            @Override
            public void onAdShow(AdMetaInfo adInfo) {
                if (callerListener != null) {
                    callerListener.onAdShow(adInfo);
                }
            }

            @Override
            public void onAdClick(NativeUnifiedADData nativeCPUData, AdMetaInfo adInfo) {
                if (callerListener != null) {
                    callerListener.onAdClick(nativeCPUData, adInfo);
                }
            }

            @Override
            public void onGDTEventStatusChanged(int eventStatus) {
                if (callerListener != null) {
                    callerListener.onGDTEventStatusChanged(eventStatus);
                }
            }
        };
        // Sent on the caller's thread before the fetch starts, so it is recorded even when the
        // fetch later fails.
        AdDotManager.reportAdTrace(context, adInfo, AdReportEvent.LETO_AD_REQUEST.getValue(), 17, "");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The post only defers starting the thread; the network work itself runs on the new
        // thread, which checkParam requires.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                new Thread() {
                    public void run() {
                        try {
                            String memId = LoginManager.getMemId(context);
                            String userToken = LoginManager.getUserToken(context);
                            String strAccountId = TextUtils.isEmpty(memId) ? MD5Util.encode(LoginManager.getUserId(context)) : memId;
                            String strLoginKey = TextUtils.isEmpty(userToken) ? DeviceInfo.getDeviceMark(context) : userToken;

                            // If the shared instance is gone, the thread ends without calling the
                            // listener.
                            if (mTmADManager != null) {
                                CoinRequestInfo request = new CoinRequestInfo();
                                request.accountId = strAccountId;
                                request.loginKey = strLoginKey;

                                ArrayList<CoinTaskType> retTasks = new ArrayList<CoinTaskType>();
                                Coin coin = new Coin();
                                ArrayList<Integer> taskTypes = new ArrayList<Integer>();
                                // Limits the fetch to the one requested type, for example 103 from
                                // the short overload.
                                taskTypes.add(taskType);
                                if (mCoinManager == null) {
                                    mCoinManager = ManagerCreator.getManager(CoinManager.class);
                                }
                                if (null != mCoinManager) {
                                    int errorCode = mCoinManager.GetTasks(request, taskTypes, coin, retTasks);
                                    // A nonzero code ends the flow with onAdError whose message
                                    // carries the code.
                                    if (errorCode != 0) {
                                        if (callBack != null) {
                                            callBack.onAdError(new ADError(-1, "拉取任务失败：" + errorCode));
                                        }
                                        LetoTrace.d(TAG, "拉取任务失败：" + errorCode);
                                        return;
                                    }
                                    // Replaced even when retTasks is empty, unlike getTaskList,
                                    // which keeps the previous list in that case.
                                    mRetTasks = retTasks;
                                } else {
                                    if (callBack != null) {
                                        callBack.onAdError(new ADError(-1, "拉取任务失败：CoinManager is null"));
                                    }
                                    LetoTrace.d(TAG, "拉取任务失败：CoinManager is null");
                                    return;
                                }

                                List<AdConfig> adConfigsList = new ArrayList<AdConfig>();


                                Bundle extra = new Bundle();
                                // Asks for 10 ads and passes PRODUCT_ID as a decimal string, so an
                                // app_id of "1234" becomes channel "1234".
                                extra.putInt(AdConfig.AD_KEY.AD_NUM.name(), 10);
                                extra.putString(AdConfig.AD_KEY.AD_CHANNEL_NO.name(), String.valueOf(PRODUCT_ID));

                                AdConfig adConfig = new AdConfig(taskType, extra);
                                adConfigsList.add(adConfig);
                                // checkParam throws on the main thread, on a negative timeout or
                                // on a config CmpAdConfig.valid rejects; the catch below turns
                                // that into onAdError. The 5000 ms value is only checked to be
                                // non-negative there.
                                AdRequestData adRequestData = AdConfigManager.getSimplePositionAdConfig(checkParam(adConfig, 5000));
                                // Only positionId is passed on; the loader's outcome returns
                                // through callBack, which forwards it and reports it.
                                downloadAD.loadDownloadAd(context, adRequestData.positionId, callBack);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            // e.getMessage() may be null, and the concatenation then yields the
                            // text "null".
                            callBack.onAdError(new ADError(-1, "" + e.getMessage()));
                        }
                    }

                }.start();
            }
        });
    }

    /**
     * Ensures it runs on a worker thread, rejects a negative timeout, wraps the config and rejects
     * it when CmpAdConfig.valid fails; returns the wrapper for AdConfigManager.
     */
    private CmpAdConfig checkParam(AdConfig adConfig, long timeoutMillis) {
        checkNotInMainThread();
        if (timeoutMillis < 0) {
            throw new IllegalArgumentException("TimeoutMillis less than zero");
        }

        CmpAdConfig cmpAdConfig = new CmpAdConfig(adConfig);
        if (!CmpAdConfig.valid(cmpAdConfig)) {
            throw new IllegalArgumentException("[AdConfig ：" + adConfig + "] Ad Not Config ");
        }
        return cmpAdConfig;
    }

    /**
     * 禁止在主线程中调用
     */
    private void checkNotInMainThread() {
        // A thread with no looper gets null from myLooper, which differs from the main looper, so
        // it passes.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("calling on main thread may lead to deadlock and/or ANRs");
        }
    }

    /**
     * Compares the key ignoring case; only "COIN_DOWNLOAD_APP_AD" yields ads, any other key
     * returns null.
     */
    private List<AdMetaInfo> getAdFromBusiness(Context context, String businessKey, AdRequestData adRequestData) {
        if (businessKey.equalsIgnoreCase("COIN_DOWNLOAD_APP_AD")) {
            return getDownloadAd(context, adRequestData.positionId, adRequestData.positionFormatTypes);
        }
        return null;
    }

    /**
     * 获取标准推广位的广告
     */
    private List<AdMetaInfo> getDownloadAd(Context context, int position, List<Integer> adStyles) {
        // A one-element array lets the anonymous listener store the list, since captured locals
        // must be effectively final.
        final List<AdMetaInfo>[] adMetaInfoList = new List[]{null};
        final CountDownLatch latch = new CountDownLatch(1);
        List<AdID> adIds = new ArrayList<>();
        adIds.add(new AdID(position, null, 968, 300));
        ADDownLoad download = new ADDownLoad();
        download.load(context.getApplicationContext(), new AdInfoListener() {
            @Override
            public void onAdError(ADError error) {
                LetoTrace.d(TAG, "onAdError: " + error.code + " - " + error.msg);
                latch.countDown();
            }

            @Override
            public void onAdLoaded(List<AdMetaInfo> adList) {
                if (adList != null && adList.size() > 0) {
                    adMetaInfoList[0] = adList;
                } else {
                    LetoTrace.d(TAG, "load ad size is 0 ");
                }
                latch.countDown();
            }

            @Override
            public void onAdClick(NativeUnifiedADData data, AdMetaInfo item) {
                LetoTrace.d(TAG, "onAdClick: " + item.title);
            }

            @Override
            public void onAdShow(AdMetaInfo item) {
                LetoTrace.d(TAG, "onAdShow: " + item.title);
            }

            @Override
            public void onGDTEventStatusChanged(int eventStatus) {

            }
        }, adIds);


        try {
            // await has no timeout and returns once either result callback counts down; an
            // interrupt is printed and falls through to return whatever was stored, usually null.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return adMetaInfoList[0];
    }


    /**
     * Returns the shared instance's host config, or null before init.
     */
    public static com.galrenex.leto.game.base.be.bean.AdConfig getAdConfig() {
        if (mTmADManager != null) {
            return mTmADManager.mAdConfig;
        }
        return null;
    }

}
