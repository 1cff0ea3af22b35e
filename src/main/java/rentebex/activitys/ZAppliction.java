/*
 * Application entry point that makes sure Utils has the application, then runs the full SDK setup
 * only in the main process, whose name equals the package name. init sets up multidex, the
 * key-value store, app attributes, crash stack recording, the SDK extension list, the background
 * downloader and the handlers in a fixed order, and finishes with initKSDK. initKSDK initializes
 * KSDK, logs app name, ids, channel, signature hashes, SDK version and network state, and in debug
 * builds also logs each content provider and flags any authority that lacks the package name.
 */
package rentebex.activitys;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.multidex.MultiDex;

import com.download.library.DownloadImpl;

import rentebex.core.KengSDK;
import rentebex.factorys.ApplicationInitFactory;
import rentebex.handler.AccountHandler;
import rentebex.handler.DialogHandler;
import rentebex.handler.ExchangeCodeHandler;
import rentebex.handler.PayHandler;
import rentebex.handler.PayOrderIDHandler;
import rentebex.handler.PluginHandler;
import rentebex.handler.PublicizesHandler;
import rentebex.utils.CrashStack;
import rentebex.utils.KSDK;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class ZAppliction extends TransferApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Initializes Utils only when no application is registered there yet, so an earlier init
        // is not repeated.
        if (Utils.getApplication() == null) {
            Utils.init(this);
        }
        String processName = Utils.getProcessName(this, android.os.Process.myPid());
        ZLog.log("ZAppliction onCreate from " + processName);
        // A null process name counts as the main process, so init still runs.
        if (processName != null && !processName.equals(this.getPackageName())) {
            // 非主进程（比如第三方处理进程）不做初始化
        } else {
            init();
        }
    }

    private void init() {
        // Uses the context Utils received in onCreate, so it depends on the Utils.init step above.
        MultiDex.install(Utils.getContext());
        // key-value持久化缓存
        SharedObject.init(this);
        // 初始化应用基础属性
        ApplicationInitFactory.initAppliction();
        // 打开堆栈记录
        CrashStack.getInstance().init(this);
        // 初始化扩展列表
        KengSDK.initAppliction();
        // 初始化后台下载工具
        DownloadImpl.getInstance().with(this);
        PayHandler.initAppliction();
        PluginHandler.initAppliction();
        PublicizesHandler.initAppliction();
        DialogHandler.initAppliction();
        ExchangeCodeHandler.initAppliction();
        PayOrderIDHandler.init();
        AccountHandler.init();

        initKSDK();
    }

    private void initKSDK() {
        // KSDK.isDebug is read further down, after this call.
        KSDK.init();

        // 打印必要基础信息
        ZLog.log("应用启动[" + android.os.Process.myPid() + "]");

        PackageManager pm = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup failed, packageInfo stays null and the name falls back to "未知应用"
        // (unknown app).
        String appName = packageInfo == null ? "未知应用" : packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();

        ZLog.log("应用名称[" + appName + "]");
        ZLog.log("APPID[" + Utils.getMetaDataKey("KENG_APPID") + "]");
        ZLog.log("渠道[" + Utils.getMetaDataKey("KENG_CHANNEL") + "]");
        ZLog.log("TARGETSDK[" + getApplicationInfo().targetSdkVersion + "]");
        ZLog.log("VERSIONCODE[" + Utils.getVersionCode() + "]");
        ZLog.log("PKG[" + getPackageName() + "]");
        ZLog.log("APPSHA1[" + Utils.getSHA1() + "]");
        ZLog.log("APPSHA256[" + Utils.getSHA256() + "]");
        ZLog.log("KengSDK版本[" + KengSDK.getVersion() + "(v2)]");
        ZLog.log("网络状态[" + Utils.getNetworkType() + "]");
        ZLog.log("KengSDKV3支持[" + KengSDK.getInstance().isV3Support() + "]");
        if (KSDK.isDebug) {
            // 检查 providers 的 authority
            try {
                // GET_PROVIDERS fills providers, which is null when the manifest declares none.
                PackageInfo providerPackageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS);
                ProviderInfo[] providers = providerPackageInfo.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        String authority = provider.authority;
                        ZLog.log("PROVIDERS[" + authority + "|" + provider.name + "]");
                        // A substring test: any authority that does not contain the package name
                        // is reported, since, as the message says, a duplicate authority stops one
                        // of the packages from installing.
                        if (authority.indexOf(getPackageName()) == -1) {
                            ZLog.error("发现providers的规则没有包含你的包名，请定位：" + authority, "每个providers只能有一个authority名，如果有多个相同的，会导致其中一个包体无法安装，请联系技术定位！");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
