/*
 * Asks the backend for the latest version info through ApiHandler.post with an empty parameter map
 * and reacts to the callback. When the reply's code is 0 and its versionCode is above the
 * installed one, it shows a confirm dialog. The dialog's OK button passes the channel package name
 * and download URL to the app store's downloadApp. An equal or lower version, a nonzero code or a
 * transport error only logs a warning.
 */
package rentebex.handler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.core.KengSDK;
import rentebex.dialog.Alert;
import rentebex.listeners.AlertCallListener;
import rentebex.listeners.PostListener;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class UpdateHandler {
    public void cheakUpdate() {
        ApiHandler.post("kengsdk/api/getLastVersionInfo", new HashMap<String, Object>(),new PostListener() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    if(data.getInt("code")==0){
                        // All four values are read before the comparison. A reply missing
                        // "channelPackageName" or "url" therefore throws JSONException even when
                        // no update is needed.
                        final int currentVersionCode = Utils.getVersionCode();
                        final int lastVersionCode = data.getJSONObject("data").getInt("versionCode");
                        final String packageName = data.getJSONObject("data").getString("channelPackageName");
                        final String updateUrl = data.getJSONObject("data").getString("url");
                        // The comparison is strict: with installed 5, a latest of 5 only logs,
                        // while 6 prompts.
                        if(currentVersionCode<lastVersionCode){
                            Alert.show("新内容更新","最新版本为" + lastVersionCode + "，是否将当前版本进行升级？", "升级", "取消", new AlertCallListener() {
                                @Override
                                public Boolean onOk(Alert alert) {
                                    KengSDK.getInstance().getAppStore().downloadApp(packageName,updateUrl);
                                    return true;
                                }

                                @Override
                                public Boolean onCannel(Alert alert) {
                                    return true;
                                }
                            });
                        }else{
                            ZLog.warring("检查更新成功：当前最新版本为" + currentVersionCode + "，无需更新。");
                        }
                    }else{
                        ZLog.warring("检测更新失败：" + data.getString("message"));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed here; no warning goes through ZLog.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                ZLog.warring("检测更新失败：" + message);
            }
        });
    }
}
