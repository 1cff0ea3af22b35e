package rentebex.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.download.library.DownloadImpl;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.UUID;

import rentebex.activitys.WebViewActivity;
import rentebex.handler.ApiHandler;
import rentebex.listeners.CommonCallListener;
import rentebex.listeners.PostListener;

/**
 * SDK通用工具类
 */
public class Utils {

	private static Application _application;
	private static Context _context;

	// WebView返回按钮的回调
	public static CommonCallListener commonCallListener;

	public static void init(Context context) {
		if (context instanceof Application) {
			_application = (Application) context;
		}
		_context = context;
	}

	public static void init(Context context, Bundle savedInstanceState) {
		init(context);
	}

	public static Application getApplication() {
		return _application;
	}

	/**
	 * 当前的Activity，未有Activity初始化前为Application
	 */
	public static Context getContext() {
		return _context;
	}

	public static String getMetaDataKey(String key) {
		try {
			ApplicationInfo info = _context.getPackageManager().getApplicationInfo(_context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData == null || !info.metaData.containsKey(key)) return null;
			return String.valueOf(info.metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getMetaDataKey(String key, String defaultValue) {
		String value = getMetaDataKey(key);
		return value == null ? defaultValue : value;
	}

	public static String getAppID() {
		return getMetaDataKey("KENG_APPID", "");
	}

	public static String getChannel() {
		return getMetaDataKey("KENG_CHANNEL", "");
	}

	/**
	 * 设备ID，取不到ANDROID_ID时使用保存下来的UUID
	 */
	public static String getDeviceId() {
		String id = Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null && id.length() > 0) return id;
		SharedPreferences sp = _context.getSharedPreferences("rentebex_device", 0);
		id = sp.getString("uuid", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			sp.edit().putString("uuid", id).commit();
		}
		return id;
	}

	public static int getVersionCode() {
		try {
			return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static String getAppName() {
		return _context.getApplicationInfo().loadLabel(_context.getPackageManager()).toString();
	}

	public static String getProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null || am.getRunningAppProcesses() == null) return null;
		for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
			if (info.pid == pid) return info.processName;
		}
		return null;
	}

	public static String getSHA1() {
		return getSignatureHash("SHA1");
	}

	public static String getSHA256() {
		return getSignatureHash("SHA256");
	}

	private static String getSignatureHash(String algorithm) {
		try {
			Signature[] signatures = _context.getPackageManager().getPackageInfo(_context.getPackageName(),
					PackageManager.GET_SIGNATURES).signatures;
			if (signatures == null || signatures.length == 0) return null;
			byte[] digest = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				if (sb.length() > 0) sb.append(":");
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getNetworkType() {
		ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) return "NONE";
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
	}

	public static boolean isWifi() {
		return "WIFI".equals(getNetworkType());
	}

	public static boolean isRoot() {
		String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/su"};
		for (String path : paths) {
			if (new File(path).exists()) return true;
		}
		return false;
	}

	public static boolean isXposed() {
		return foundClass("de.robv.android.xposed.XposedBridge");
	}

	public static boolean isUSBAdb() {
		return Settings.Global.getInt(_context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
	}

	public static boolean getIsLandScape() {
		return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean isDestroy(Activity activity) {
		return activity == null || activity.isFinishing() || activity.isDestroyed();
	}

	public static void showLongToast(final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(_context, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 退出游戏
	 */
	public static void close() {
		if (_context instanceof Activity) {
			((Activity) _context).finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void runActivity(String className) {
		try {
			Intent intent = new Intent(_context, Class.forName(className));
			if (!(_context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_context.startActivity(intent);
		} catch (ClassNotFoundException e) {
			ZLog.error("启动的Activity不存在：" + className);
		}
	}

	/**
	 * 服务器时间，data为毫秒时间戳
	 */
	public static void getServerTime(PostListener listener) {
		ApiHandler.post("kengsdk/api/getServerTime", new HashMap<String, Object>(), listener);
	}

	/**
	 * 解密打包时加密的配置（Base64）
	 */
	public static String decrypt(String data) throws Exception {
		return new String(Base64.decode(data.trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
	}

	public static String encryptionMD5(byte[] bytes) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean foundClass(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * assets下是否存在该文件
	 */
	public static boolean isFileExists(String fileName) {
		try {
			_context.getAssets().open(fileName).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean cheakApp(String pkg) {
		try {
			_context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void openApp(String pkg) {
		Intent intent = _context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent != null) startIntent(intent);
	}

	public static void openUrl(String url) {
		startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void openWebView(String url, int color) {
		Intent intent = new Intent(_context, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("color", color);
		startIntent(intent);
	}

	/**
	 * 在指定的应用商店打开应用详情
	 */
	public static boolean openMoreGameAppStore(String appPkg, String storePkg) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
		intent.setPackage(storePkg);
		return startIntent(intent);
	}

	public static boolean cheakDeeplink(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		return intent.resolveActivity(_context.getPackageManager()) != null;
	}

	public static void openDeeplink(String url) {
		startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * 下载APK，完成后调起安装
	 */
	public static void donwloadApk(String url) {
		DownloadImpl.getInstance().with(_context).enqueue(url, new DownloadImpl.DownloadListener() {
			@Override
			public void onResult(File file) {
				if (file == null) {
					showLongToast("下载失败");
					return;
				}
				Uri uri = FileProvider.getUriForFile(_context, _context.getPackageName() + ".fileprovider", file);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startIntent(intent);
			}
		});
	}

	private static boolean startIntent(Intent intent) {
		if (!(_context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			_context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
