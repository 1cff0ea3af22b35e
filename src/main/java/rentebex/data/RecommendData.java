/*
 * Describes one promoted app entry and, through run, performs its click action. run first checks
 * whether the channel package is installed and opens it if so. Otherwise it dispatches on
 * actionType to download the package, open the url in a browser or an in-app web view, follow a
 * deep link, show a notice, or hand off to the app store. All values come from the wrapped JSON
 * via the inherited getters.
 */
package rentebex.data;

import org.json.JSONObject;

import rentebex.core.KengSDK;
import rentebex.handler.DialogHandler;
import rentebex.utils.Utils;

public class RecommendData  extends ObjectData {

    public RecommendData(JSONObject obj) {
        super(obj);
    }

    /**
     * 在APP推广列表中显示名称
     * @return
     */
    public String getName(){
        return getValue("name");
    }
    /**
     * 在APP推广列表中显示描述
     * @return
     */
    public String getNote(){
        return getValue("note");
    }
    /**
     * 跳转包名
     * @return
     */
    public String getChannelPackageName(){
        return getValue("channelPackageName");
    }
    /**
     * 版本声明号
     * @return
     */
    public String getVersionCode(){
        return getValue("versionCode");
    }

    /**
     * 跳转链接
     * @return
     */
    public String getUrl(){
        return getValue("url");
    }
    /**
     * 推广图片
     * @return
     */
    public String getImage(){
        return getValue("image");
    }

    /**
     * 跳转类型。
     * 1：直接下载App包
     * 2：跳转外部浏览器
     * 3：在APP内部打开网页
     * 4: 跳转Scheme
     * 5: 暂未支持，弹出提示
     * 6：调取应用市场
     * @return
     */
    public int getActionType(){
        // getInt returns 0 when the key is missing, and 0 falls to the default branch of run,
        // which does nothing.
        return getInt("actionType");
    }


    public void run (){

        // The installed-app check takes priority over actionType: an installed package is opened
        // whatever type the entry has.
        if ( Utils.cheakApp(getChannelPackageName())){

            Utils.openApp(getChannelPackageName());

        }
        else {
            switch (getActionType()) {
                case 1://直接下载App包
                    Utils.donwloadApk(getUrl());
                    break;
                case 2://跳转外部浏览器
                    Utils.openUrl(getUrl());
                    break;
                case 3://在APP内部打开网页
                    Utils.openWebView(getUrl(), -1);
                    break;
                case 4://4.跳转Scheme 未安装目标应用程序
                    // The link is followed only if cheakDeeplink accepts the url; otherwise a
                    // dialog reports the url that failed.
                    if (Utils.cheakDeeplink(getUrl())) {
                            Utils.openDeeplink(getUrl());
                    } else
                        DialogHandler.getInstance().showDialog("启动失败",
                                "失败原因：未安装对应的应用，无法启动；失效Deeplink：" + getUrl());

                    break;
                case 5:

                    DialogHandler.getInstance().showDialog("打开失败", "功能未支持！");

                    break;
                case 6://6：调取应用市场
                    // Both the package name and the url are passed to the app store object
                    // obtained from KengSDK.
                    KengSDK.getInstance().getAppStore().downloadApp(getChannelPackageName(),getUrl());

                    break;
                default:
                    break;
            }
        }
    }
}
