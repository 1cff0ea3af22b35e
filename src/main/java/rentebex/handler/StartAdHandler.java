/*
 * Shows a splash ad from a platform chosen by the START_AD plan: a weighted platform key is
 * picked, mapped to a class name, and that class is created through PublicizesFactory. Each
 * failure before the ad starts reports code 404 to the caller; once it runs, its errors are
 * forwarded and closing it counts as success.
 */
package rentebex.handler;

import rentebex.config.PlansConfig;
import rentebex.factorys.PublicizesFactory;
import rentebex.listeners.AdListener;
import rentebex.listeners.CommonCallListener;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class StartAdHandler {
    
    public StartAdHandler(){

    }

    private static StartAdHandler mStartAdHandler;
    /**
     * Creates the shared instance on the first call and returns it afterwards.
     */
    public static StartAdHandler getInstance(){
        if(mStartAdHandler==null){
            mStartAdHandler = new StartAdHandler();
        }

        return mStartAdHandler;
    }

    /**
     * 请求其他平台开屏广告
     */
    public void requestOtherStartAd(final CommonCallListener listener){

        // Plan data must already be loaded through PlansHandler, otherwise no plan is found and
        // the call ends with the 404 below.
        PlansConfig startPlan = PublicizesHandler.getInstance().plans.getPlanConfig("START_AD");

        String platformKey = null;

        if(startPlan!=null){
            ZLog.log("已配置START_AD广告位，正在查询广告方案可用性");
            platformKey = startPlan.getWeightAdPlatformKey("start");
        }
        
        // A null key covers both a missing START_AD point and a plan whose selection returns null.
        if(platformKey==null){
            listener.onError(404,"开屏类不存在");
            return;
        }

        ZLog.log("开屏:"+platformKey);

        String startAdClassName = PublicizesHandler.getInstance().config.getStartClassName(platformKey);

        if(startAdClassName==null){
            listener.onError(404,"开屏类名不存在");
            return;
        }

        // Only a class name that Utils.foundClass accepts is passed to the factory; otherwise the
        // caller gets 404 with that class name.
        if(Utils.foundClass(startAdClassName)){
            // 发送Start广告
            PublicizesFactory.newStartAdInstance(startAdClassName).onInit(new AdListener() {

                @Override
                public void onShow() {
                }

                @Override
                public void onError(int state, String msg) {
                    listener.onError(state,msg);
                }

                @Override
                public void onDataResuest() {
                }

                @Override
                public void onClose() {
                    // Success for the caller means the ad was closed, not merely shown.
                    listener.onSuccess();
                }

                @Override
                public void onClick() {

                }
            });
        }else{
            listener.onError(404,"开屏类型不存在:"+startAdClassName);
        }
    }
}
