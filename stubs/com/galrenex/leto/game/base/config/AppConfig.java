// Stand-in for the Leto host's AppConfig: one mini-app's settings (ids, login code, user token) and its files:
// "wdfile://x" is x in the app's store, "wdtmp://x" x in its temp folder, other paths are store-relative.
package com.galrenex.leto.game.base.config;

import android.content.Context;
import android.text.TextUtils;

import com.galrenex.leto.game.base.utils.SharePreferencesUtil;

import java.io.File;

public class AppConfig {
    private static final String FILE = "wdfile://";
    private static final String TMP = "wdtmp://";
    private final String _channelId;
    private final String _userId;
    private String _appId;
    private String _clientKey;
    private int _scene;
    private int _packageType;
    private String _mgcVersion;
    private int _classify;
    private boolean _adEnabled;
    private String _code;
    private String _userToken;

    public AppConfig(String channelId, String userId) {
        _channelId = channelId;
        _userId = userId;
    }

    public void setAppId(String appId) {
        _appId = appId;
    }

    public String getAppId() {
        return _appId;
    }

    public void setClientKey(String clientKey) {
        _clientKey = clientKey;
    }

    public String getClientKey() {
        return _clientKey;
    }

    public void setScene(int scene) {
        _scene = scene;
    }

    public int getScene() {
        return _scene;
    }

    public void setPackageType(int packageType) {
        _packageType = packageType;
    }

    public int getPackageType() {
        return _packageType;
    }

    public void setMgcVersion(String version) {
        _mgcVersion = version;
    }

    public String getMgcGameVersion() {
        return _mgcVersion;
    }

    public void setClassify(int classify) {
        _classify = classify;
    }

    public void setAdEnabled(boolean adEnabled) {
        _adEnabled = adEnabled;
    }

    public void setCode(String code) {
        _code = code;
    }

    public String getCode() {
        return _code;
    }

    public void setUserToken(String token) {
        _userToken = token;
    }

    /** The token of this run, else the session key saved by an earlier code2Session. */
    public String getUserToken(Context ctx) {
        return TextUtils.isEmpty(_userToken)
                ? SharePreferencesUtil.loadString(ctx, "leto_" + _appId + "_session_key", "") : _userToken;
    }

    /** This host runs mini-apps from local files only (mode 1 would load them from a server). */
    public int getSdkMode() {
        return 0;
    }

    public String getMiniAppStorePath(Context ctx) {
        return dir(ctx, "store");
    }

    public String getMiniAppTempPath(Context ctx) {
        return dir(ctx, "tmp");
    }

    private String dir(Context ctx, String name) {
        File dir = new File(ctx.getFilesDir(), "leto/" + _appId + "/" + name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public File resolveRealFile(Context ctx, String path) {
        if (path.startsWith(TMP)) {
            return new File(getMiniAppTempPath(ctx), path.substring(TMP.length()));
        }
        return new File(getMiniAppStorePath(ctx), path.startsWith(FILE) ? path.substring(FILE.length()) : path);
    }

    public String resolveRealPath(Context ctx, String path) {
        return resolveRealFile(ctx, path).getAbsolutePath();
    }

    public String resolveRealPathUrl(Context ctx, String path) {
        return "file://" + resolveRealPath(ctx, path);
    }
}
