/*
 * Serves rewarded video ads through the VideoAd interface by using two LetoAdApi instances, which
 * take turns creating ads. onInit builds both instances, and then onLoad creates an ad when none
 * is current, while onVideoLoad attaches its callbacks and starts loading it. Each time an ad
 * shows, a replacement ad is created and loaded at once: its load callback keeps it in videoAd2,
 * and the close callback promotes it to videoAd. Ad events go to the AdStatisticsListener, and
 * show totals and ARPU figures are saved as SharedObject keys. onInit must run first, because the
 * api fields and the listener stay null until it does.
 */
package lib.core.mgcad;

import android.content.Intent;

import com.galrenex.leto.game.base.LetoAdApi;
import com.galrenex.leto.game.base.LetoAdApi.RewardedVideo;
import com.galrenex.leto.game.base.mgc.bean.GetUserArpuResultBean;
import com.galrenex.leto.game.base.mgc.thirdparty.ILetoUserArpuListener;
import com.galrenex.leto.game.base.mgc.util.MGCApiUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.core.KengSDK;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.listeners.AdStatisticsListener;
import rentebex.listeners.VideoAdListener;
import rentebex.modules.VideoAd;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class SDKVideoApi2 extends VideoAd implements ActivityLifeCycle {
    private RewardedVideo videoAd;/*激励视频广告1*/
    private RewardedVideo videoAd2;/*激励视频广告2*/
    private AdStatisticsListener mAdListener;/*广告回调方法*/
    private LetoAdApi _api;/*广告接口1*/
    private LetoAdApi _api2;/*广告接口2*/
    private long time=0;/*上次调用时间*/
    /**
     * Starts false, so the first ad comes from _api, the second from _api2, the third from _api
     * again.
     */
    private Boolean change=false;/*交替使用两个接口*/

    /*创建激励视频广告*/
    public RewardedVideo createRewardedVideoAd() {
        // The flag is flipped before the choice is made, which makes consecutive calls alternate
        // between the two channels.
        change=!change;
        return change?_api.createRewardedVideoAd():_api2.createRewardedVideoAd();
    }

    /*
    * 梦工厂广告初始化方法
    * listener：广告回调
    * */
    @Override
    public void onInit(final VideoAdListener listener) {
        ZLog.log("梦工厂视频广告初始化开始");

        // The cast throws ClassCastException unless the listener also implements
        // AdStatisticsListener.
        mAdListener = (AdStatisticsListener) listener;
        // Clearing the current ad lets the onLoad call below create a fresh one.
        videoAd=null;
        _api = new LetoAdApi(Utils.getContext());/*通道1*/
        _api2 = new LetoAdApi(Utils.getContext());/*通道2*/

        onLoad();
        getARPU();
    }


    public void onVideoLoad(final RewardedVideo videoAd) {

        videoAd.onLoad(new LetoAdApi.ILetoAdApiCallback() {
            @Override
            public void onApiEvent(JSONObject data) {
                ZLog.log("梦工厂视频广告--加载", data.toString());
                // The first ad equals the current one and is not stored here; a replacement
                // created after a show loads while another ad is current, so it is kept as the
                // backup.
                if (SDKVideoApi2.this.videoAd!=videoAd){
                    SDKVideoApi2.this.videoAd2=videoAd;
                }
            }
        });
        videoAd.onClose(new LetoAdApi.ILetoAdApiCallback() {
            @Override
            public void onApiEvent(JSONObject data) {

                // The closed ad is always discarded, and a later show needs either the backup or a
                // newly created ad.
                videoAd.destroy();
                SDKVideoApi2.this.videoAd = null;
                if (videoAd2==videoAd) videoAd2=null;/*关闭的是备用广告（聚合SDK只有一个激励视频）时不再接用*/

                if (data.optBoolean("isEnded")) {
                    ZLog.log("梦工厂视频广告--用户看完了视频");
                    mAdListener.onReward();/*用户看完回调*/
                } else {
                    ZLog.log("梦工厂视频广告--用户没有看完视频");
                    mAdListener.onChannel();/*用户未看完回调*/
                }

                // If the replacement has not reported loading yet, videoAd stays null until onLoad
                // or isLoaded creates another ad.
                if (videoAd2!=null&&SDKVideoApi2.this.videoAd!=videoAd2){
                    SDKVideoApi2.this.videoAd=videoAd2;
                    videoAd2=null;
                    ZLog.log("梦工厂视频广告--秒同步新视频");
                }

                // This undoes the flag that the show callback may set for super videos.
                SharedObject.updateKey("mgc_show_video",0);

            }
        });
        videoAd.onError(new LetoAdApi.ILetoAdApiCallback() {
            @Override
            public void onApiEvent(JSONObject data) {
                /*广告错误返回*/
                String errMsg=data.optString("errMsg");
                ZLog.log("梦工厂视频广告--失败，输出失败原因：" + errMsg);
                videoAd.destroy();
                // An error from the backup leaves the current ad alone; the error is still
                // reported with code 404.
                if(SDKVideoApi2.this.videoAd==videoAd){
                    SDKVideoApi2.this.videoAd = null;
                }
                mAdListener.onError(404, errMsg);
            }
        });

        videoAd.onClick(new LetoAdApi.ILetoAdApiCallback() {
            @Override
            public void onApiEvent(JSONObject data) {
                try {
                    /*广告点击*/
                    ZLog.log("梦工厂视频广告--点击");

                    // getJSONObject throws if adInfo is missing, and then onClick is not forwarded
                    // because it sits inside the try.
                    JSONObject adInfo = data.getJSONObject("adInfo");
                    KengSDK.getInstance().getPlugin().call("videoClickEvent", getPlatformName(adInfo), adInfo.getString("adPlaceId"));
                    mAdListener.onClick();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        videoAd.onShow(new LetoAdApi.ILetoAdApiCallback() {
            @Override
            public void onApiEvent(JSONObject data) {
                // Example: a stored total of 300 and an ad ecpm of 50 give total_ecpm 350,
                // now_ecpm 50, and one more total_showtime.
                int total_ecpm = 0;
                try {
                    /*广告展示回调*/
                    JSONObject adInfo = data.getJSONObject("adInfo");
                    ZLog.log("梦工厂视频广告--展示", getPlatformName(adInfo));
                    total_ecpm = adInfo.getInt("ecpm");
                    total_ecpm = SharedObject.getInt("total_ecpm") + total_ecpm;
                    SharedObject.updateKey("total_ecpm", total_ecpm);
                    SharedObject.updateKey("now_ecpm", adInfo.getInt("ecpm"));

                    int totalShowtime = SharedObject.getInt("total_showtime") + 1;
                    SharedObject.updateKey("total_showtime", totalShowtime);
                    ZLog.log("梦工厂视频广告:" + totalShowtime + "次（" + SharedObject.getInt("total_ecpm") + "）");

                    KengSDK.getInstance().getPlugin().call("videoShowEvent", getPlatformName(adInfo), adInfo.getString("adPlaceId"), "1");


                    getARPU();

                    // While is_super_video is 1, mgc_show_video stays 1 from this show until the
                    // close callback resets it.
                    if (SharedObject.getInt("is_super_video") == 1) {
                        SharedObject.updateKey("last_install_pkgname", null);
                        SharedObject.updateKey("mgc_show_video",1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Listener notification and preloading run even when parsing adInfo failed above.
                mAdListener.onShow();

                // The replacement comes from the other channel, because createRewardedVideoAd
                // flips the flag.
                onVideoLoad(createRewardedVideoAd());/*秒同步加载广告*/

            }
        });
        videoAd.load();
        // The request is reported right after load is started, without waiting for the load
        // callback.
        mAdListener.onDataResuest();
    }

    /*获取用户ARPU数据*/
    public void getARPU() {
        MGCApiUtil.getUserArpu(Utils.getContext(), "", new ILetoUserArpuListener() {
            @Override
            public void onSucces(GetUserArpuResultBean getUserArpuResultBean) {
                ZLog.log("ARPU:" + getUserArpuResultBean.getTotal_income() + "," + getUserArpuResultBean.getTotal_times());
                // Income is scaled by 100 and stored as text, so an income of 1.5 is saved as
                // "150.0".
                SharedObject.updateKey("mgc_arpu", "" + getUserArpuResultBean.getTotal_income()*100.0F);
                SharedObject.updateKey("mgc_times", "" + getUserArpuResultBean.getTotal_times());
                SharedObject.updateKey("mgc_mgcu", getUserArpuResultBean.getMgcu());
            }

            @Override
            public void onFail(String code, String msg) {
                ZLog.error("ARPU error:" + code + "," + msg);
            }
        });
    }

    /*主动预加载*/
    @Override
    public void onLoad() {
        ZLog.log("梦工厂视频广告主动加载");

        // The null check keeps repeated calls from creating more ads while one is current.
        if (videoAd==null){
            videoAd = createRewardedVideoAd();
            onVideoLoad(videoAd);
        }

    }

    /**
     * Converts the adPlatform field to the short tag passed to plugin events; any platform not
     * listed yields the text "null", and a missing field throws JSONException.
     */
    public String getPlatformName(JSONObject adInfo) throws JSONException {
        String re = "null";
        switch (adInfo.getString("adPlatform")) {
            case "gdt":
                re = "gdt";
                break;
            case "toutiao":
                re = "csj";
                break;
            case "baidu":
                re = "bqt";
                break;
            case "kssdk":
                re = "ks";
                break;
            case "shandianhezisdk":
                re = "vungle";
                break;
            case "limobidsp":
                re = "fb";
                break;
            default:
                break;
        }
        return re;
    }

    /*检查广告是否已经加载好*/
    @Override
    public Boolean isLoaded() {

        // A check can start a load as a side effect, so callers polling isLoaded also trigger
        // preloading.
        if (videoAd==null){
            onLoad();
        }

        return videoAd != null && videoAd.isLoaded();
    }

    /*主动调起广告*/
    @Override
    public void onShow() {
        ZLog.log("梦工厂视频广告主动展示");

        if (isLoaded()){

            long nowtime=System.currentTimeMillis();
            ZLog.log("观看间隔："+(nowtime-time));
            // time starts at 0, so the first show always passes. With a show at t, a call at t+800
            // ms is dropped and one at t+1200 ms goes through; only real shows update time.
            if (nowtime-time>1000){
                time=nowtime;
                ZLog.log("梦工厂视频真实调起");
                SharedObject.updateKey("last_install_pkgname", null);
                videoAd.show();
            }else {
                ZLog.log("观看视频太过频繁");
            }
        }else{
            // An ad that exists but is not ready is discarded and a new one is requested, so this
            // call shows nothing.
            if (videoAd!=null){
                videoAd.destroy();
            }
            videoAd=null;
            onLoad();
        }

    }



    /**
     * The other lifecycle hooks have no work; only onDestroy acts.
     */
    @Override
    public void onResume() {

    }
    @Override
    public void onDestroy() {

        // Releases the current ad when the activity is destroyed.
        if (videoAd != null) videoAd.destroy();

    }
    @Override
    public void onPause() {

    }
    @Override
    public void onStart() {

    }
    @Override
    public void onRestart() {

    }
    @Override
    public void onStop() {

    }
    @Override
    public void onNewIntent(Intent intent) {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

}
