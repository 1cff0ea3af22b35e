/*
 * Chooses and shows ads per ad position from plan configuration, and keeps the banner currently on
 * screen. initAppliction prepares PublicizesFactory and builds the single handler. initNeedLibs
 * then creates the "init" ad objects and registers each platform's init class, and init creates
 * the "video", "ad" and "banner" objects. showAd, showVideoAd and showBannerAd all go through
 * showZAd, which looks up the position in PlansHandler, applies the call interval from KengSDK's
 * per-position parameters, picks a weighted platform and asks the factory for the ad instance to
 * show. createFlowAd resolves a flow-ad platform from the CommentAd plan.
 */
package rentebex.handler;

import java.util.Iterator;
import java.util.Map;

import rentebex.config.AdParmasConfig;
import rentebex.config.PlansConfig;
import rentebex.config.PointConfig;
import rentebex.config.PublicizesConfig;
import rentebex.core.KengSDK;
import rentebex.factorys.ApplicationInitFactory;
import rentebex.factorys.PublicizesFactory;
import rentebex.modules.BannerAd;
import rentebex.modules.BaseAd;
import rentebex.modules.FlowAd;
import rentebex.modules.FlowDataAd;
import rentebex.modules.ZAd;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

// Single
/**
 * 广告管理类
 */
public class PublicizesHandler {
    
    public PublicizesConfig config = new PublicizesConfig("kengadv2.config");
    public PlansHandler plans = new PlansHandler();

    // Single 
    private static PublicizesHandler mAdHandler;
    public static PublicizesHandler getInstance(){
        return mAdHandler;
    } 

    public static void initAppliction(){
        PublicizesFactory.init();
        if(mAdHandler == null){
            mAdHandler = new PublicizesHandler();
        }
    }


    public void initNeedLibs(){
        ZLog.log("初始化needLibs:"+PublicizesConfig.adPlatfromNames);

        // No platform is initialized while the static name list is null.
        if(PublicizesConfig.adPlatfromNames == null){
            return;
        }
        
        PublicizesFactory.initZAd(PublicizesConfig.adPlatfromNames,"init");

        for (String platform : PublicizesConfig.adPlatfromNames) {
            String initClassName = config.getInitClassName(platform);
            if(initClassName!=null){
                ApplicationInitFactory.initApplictionInitClass(initClassName);
            }
        }
    }

    public void init(){
        PublicizesFactory.initZAd(PublicizesConfig.adPlatfromNames,"video");
        PublicizesFactory.initZAd(PublicizesConfig.adPlatfromNames,"ad");
        PublicizesFactory.initZAd(PublicizesConfig.adPlatfromNames,"banner");
    }

    public void showAd(String pos){
        this.showZAd(pos,"ad");
    }

    public void showVideoAd(String pos){
        this.showZAd(pos,"video");
    }

    // Banner Ad object
    public BannerAd currentBannerAd;
    
    /**
     * 展示Banner
     * @param pos 广告位
     */
    public void showBannerAd(String pos){

        // Only the first call shows a banner; later calls do nothing until closeBannerAd clears
        // currentBannerAd.
        if(currentBannerAd==null){
            // create a new banner
            this.showZAd(pos,"banner"); 
        }
    }

    /**
     * 关闭Banner
     */
    public void closeBannerAd(){
      
        if(currentBannerAd==null){

            return;
        }

        // The reference is cleared after onClose, which lets the next showBannerAd create a new
        // banner.
        currentBannerAd.onClose();

        currentBannerAd = null;
    }

    public Boolean isAvailable(String pos){
        PointConfig pointConfig =  plans.getPointConfig(pos);

        // Unknown positions report false rather than throwing.
        if(pointConfig!=null &&  pointConfig.plan.isAvailable(pointConfig.getType())){
            return true;
        }

        return false;
    }

    private void showZAd(String pos,String type){

        ZLog.log("Show ad adPos is "+pos);

        PointConfig pointConfig  = plans.getPointConfig(pos);
        
        // 读取广告位配置信息
        AdParmasConfig adParmasConfig = KengSDK.getInstance().getAdParamsConfig(pos);

        // 根据广告位预设当前间隔次数
        String callTime = "1";
        // The interval is 1 when the position has no parameters; otherwise "3" is passed as the
        // fallback for ad_interval. A non-numeric value makes the parseInt below throw
        // NumberFormatException.
        if(adParmasConfig!=null){
            callTime = adParmasConfig.getParmas("ad_interval","3");
        }

        // 强制 图片广告 & 视频广告 每次都会被调用成功
        if("video".equals(type) || "banner".equals(type)){
            callTime = "1";
        }

        ZLog.log("输出当前间隔次数："+callTime+"，输出当前广告位："+pos);

        // 检查当前广告位是否可以请求
        if(pointConfig!=null && pointConfig.canShow(Integer.parseInt(callTime))){
            
            // Reached only when canShow accepted the interval; a position configured for another
            // type is refused before any platform is picked.
            if(!type.equals(pointConfig.getType())){
                ZLog.log("广告位["+pos+"]类型不是["+type+"]类型，请调整");
                return;
            }

            // The plan picks a platform key by weight for this type. A null key, or a factory that
            // returns null for the class name, shows nothing.
            String platformKey = pointConfig.plan.getWeightAdPlatformKey(type);
            if(platformKey!=null){
                String className = config.getZAdClassName(platformKey,type);
                ZAd ad = PublicizesFactory.getZAdFormClass(className);
                ZLog.log("showZAd:"+platformKey+","+ad+","+className);

                // Banner instances are remembered so showBannerAd and closeBannerAd can track
                // them; onShow is called only on BaseAd instances.
                if(ad instanceof BannerAd){
                    currentBannerAd = (BannerAd)ad;
                }
                if(ad instanceof BaseAd){
                    ((BaseAd)ad).onShow();
                }
                
            }
        }else{

             // This branch covers two cases: a configured position that canShow rejected, which
             // only logs its count, and a position with no configuration.
             if(pointConfig!=null){
                ZLog.log("广告位["+pos+"]还正在尝试"+pointConfig.getCount() +"次调用，每"+callTime+"次会成功调用1次");
            }else{
                // 平台未配置此广告位ID；如果开启广告方案禁用状态，则调用默认广告方案
                if("open".equals(Utils.getMetaDataKey("KENGSDK_PLANS_DISABLE"))){
                     // 所有广告平台没被初始化
                    if(PublicizesConfig.adPlatfromNames==null){
                        ZLog.log("广告位[PublicizesConfig.adPlatfromNames]缺省配置为null");
                    }else{
                        // Fallback for unconfigured positions when the KENGSDK_PLANS_DISABLE
                        // meta-data is "open". Platforms are tried from the last name to the
                        // first, and the first one whose factory returns a non-null ad is shown;
                        // for names {"a","b"}, "b" is tried before "a".
                        for (int i = PublicizesConfig.adPlatfromNames.length - 1; i >= 0; i--) {
                            String pl = PublicizesConfig.adPlatfromNames[i];
                            if(pl!=null){
                                 String className = config.getZAdClassName(pl,type);
                                ZAd ad = PublicizesFactory.getZAdFormClass(className);
                                ZLog.log("showZAd:"+pl+","+ad+","+className);
                                
                                if(ad!=null){
                                    if(ad instanceof BannerAd){
                                        currentBannerAd = (BannerAd)ad;
                                    }
                                    if(ad instanceof BaseAd){
                                        ((BaseAd)ad).onShow();
                                    }

                                    return;
                                }
                            }
                        }   
                    }
                } else {
                    ZLog.log("广告位["+pos+"]未配置！");
                }
                
            }
        }   
    }

    // flow ad
    public FlowDataAd createFlowAd(){

        // Uses getInstance rather than this, so the singleton must already exist. A missing
        // CommentAd plan only logs and continues with a null key, while a plan with no weighted
        // key returns null.
        PlansConfig allPlanConfig = getInstance().plans.getPlanConfigByName("CommentAd");

        String adPlatfromKey = null;
        if(allPlanConfig!=null){
            ZLog.log("已配置COMMENT_AD广告方案，输出广告方案："+allPlanConfig);
            adPlatfromKey = allPlanConfig.getWeightAdPlatformKey();

            if(adPlatfromKey==null){
                ZLog.error("信息流广告方案配置为空，请核实后台是否添加对应配置");
                return null;
            }

        }else{  
            ZLog.error("未配置信息流广告方案，请核实后台是否添加对应配置");
        }

        ZLog.log("信息流广告标识:"+adPlatfromKey);

        String className = getInstance().config.getBannerClassName(adPlatfromKey);
        
        // Flow ads are keyed by class name; the method returns what createAd gives for the
        // matching entry, or null when no key matches.
        for ( Map.Entry<String,FlowAd> entry : PublicizesFactory.getAllFlowAd().entrySet()) {
            // 找到当前广告平台请求
            if(entry.getKey().equals(className)){
                ZLog.log("返回信息流广告");
                return entry.getValue().createAd();
            }
        }

        return null;
    }
}
