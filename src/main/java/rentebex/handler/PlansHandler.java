/*
 * Fetches the ad point and plan lists from the server and keeps them in static maps that the
 * getters read. getAdPlanData parses the response in three passes: plans (platform keys with
 * weights), then points that each take a plan derived from their named plan, then per-platform
 * key/value parameters. Points look plans up by name, so the plan pass has to come first. The maps
 * are only created in the constructor, so an instance must be built before a response is parsed;
 * after a successful parse inited is set and PublicizesHandler is told to initialize its
 * libraries.
 */
package rentebex.handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.config.PlansConfig;
import rentebex.config.PointConfig;
import rentebex.config.PublicizesPlatformConfig;
import rentebex.listeners.PostListener;
import rentebex.utils.SDKUtils;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class PlansHandler {
    
    private static Map<String,PointConfig > pointConfigs;
    private static Map<String,PlansConfig > plansConfigs;

    private static Map<String,PublicizesPlatformConfig> _publicizesPlatformConfig;

    /**
     * Set only after a response with code 0 has been fully parsed, and never reset in this class.
     */
    private static Boolean inited = false;

    /**
     * Each construction replaces the shared static maps with empty ones, discarding any data
     * already loaded.
     */
    public PlansHandler(){
        pointConfigs = new HashMap<>();
        plansConfigs = new HashMap<>();

        _publicizesPlatformConfig = new HashMap<>();
    }
    
    /**
     * Sends the request with an empty parameter map; results and failures both reach the listener,
     * which may be null. The early return only applies when a listener is given, so a call with
     * null fetches and parses again even after initialization.
     */
    public static void getAdPlanData(final PostListener listener){
        // 已经初始化广告位方案，直接给到成功回调
        if(inited && listener!=null){
            listener.onSuccess(null);
            return;
        }

        ApiHandler.post("kengsdk/api/getAdPointAndPlanList", new HashMap(), new PostListener() {
            @Override
            public void onSuccess(JSONObject json){
                ZLog.log("广告位数据:"+json.toString());
                 try {
                    // A non-zero code goes to onError with the server's message; a missing code or
                    // any missing field throws JSONException, which also ends in onError with
                    // inited still false, while entries already put into the maps stay there.
                    if(json.getInt("code")==0){
                        // Collects platform keys as one comma-separated string.
                        String needAdKeys = "";

                        JSONObject plans = json.getJSONObject("data").getJSONObject("plans");
                        if(plans != null){
                            Iterator<String> planKeys = plans.keys();
                            while(planKeys.hasNext()){
                                String planKey = planKeys.next();

                                PlansConfig pConfig  = new PlansConfig();
                                JSONArray ps = plans.getJSONArray(planKey);
                                for(int i = 0;i<ps.length();i++){
                                    JSONObject p = ps.getJSONObject(i);
                                    // Each entry adds one platform with its weight, e.g.
                                    // [{platformKey:a,weight:30},{platformKey:b,weight:70}] gives
                                    // this plan a→30 and b→70.
                                    pConfig.put(p.getString("platformKey"), p.getInt("weight"));
                                    
                                    // The key is appended only when the key followed by a comma is
                                    // not yet in the string, e.g. adding a, b, a gives "a,b,".
                                    if(needAdKeys.indexOf(p.getString("platformKey")+",")==-1){
                                        needAdKeys+= p.getString("platformKey") + ",";
                                    }
                                }

                                pConfig.name =planKey;

                                // check is use local ad
                                if(!Utils.getMetaDataKey("USE_LOCAL_AD","false").equals("false")){
                                    
                                   // When the USE_LOCAL_AD meta-data value is anything other than
                                   // "false", that value is added to every plan as a platform key
                                   // with weight 100.
                                   pConfig.put(Utils.getMetaDataKey("USE_LOCAL_AD","false"), 100);

                                   needAdKeys+= Utils.getMetaDataKey("USE_LOCAL_AD","false") + ",";
                                }

                                // A plan key seen again replaces the earlier plan under that key.
                                plansConfigs.put(planKey,pConfig);
                            }
                        }

                        // Drops the one trailing comma, turning "a,b," into "a,b".
                        if (needAdKeys.length() > 0 && needAdKeys.lastIndexOf(",") == needAdKeys.length() - 1) {  
                            needAdKeys = needAdKeys.substring(0, needAdKeys.length()-1);  
                        } 

                        JSONObject points =  json.getJSONObject("data").getJSONObject("points");
                        if(points != null){
                            Iterator<String> pointKeys = points.keys();
                            while(pointKeys.hasNext()){
                                String pointKey = pointKeys.next();

                                PointConfig pConfig  = new PointConfig();
                                JSONObject pointOBJ = points.getJSONObject(pointKey);
                                pConfig.planKey = pointOBJ.getString("planKey");
                                pConfig.pointKey = pointOBJ.getString("pointKey");
                                pConfig.type = pointOBJ.getInt("type");
                                // The point stores what clone returns for its named plan and its
                                // type, so getPlanConfig returns this value while
                                // getPlanConfigByName returns the stored plan; the plan named by
                                // planKey has to be among those parsed above.
                                pConfig.plan = plansConfigs.get(pConfig.planKey).clone(pConfig.getType());
                                
                                pointConfigs.put(pointKey,pConfig);
                            }
                        }

                        JSONObject pointInfo =  json.getJSONObject("data").getJSONObject("params");
                        if(pointInfo != null){
                            Iterator<String> platformKeys = pointInfo.keys();
                            while(platformKeys.hasNext()){
                                String platformKey = platformKeys.next();

                                PublicizesPlatformConfig platformPlanConfig = new PublicizesPlatformConfig();
                                platformPlanConfig.name=platformKey;
                                
                                JSONArray pointArr = pointInfo.getJSONArray(platformKey);
                                for(int i = 0;i<pointArr.length();i++){
                                    JSONObject p = pointArr.getJSONObject(i);
                                    // Each {key, value} pair becomes one parameter of this
                                    // platform.
                                    platformPlanConfig.put(p.getString("key"),p.getString("value"));
                                }

                                _publicizesPlatformConfig.put(platformKey,platformPlanConfig);
                            }
                        }

                        // Set before the library notification and the success callback, so calls
                        // made from those with a listener already take the early-return path.
                        inited   = true;

                        // 通知广告平台当前需要初始化的参数
                        PublicizesHandler.getInstance().initNeedLibs();

                        if(listener!= null){
                            listener.onSuccess(json);
                        }
                    }else if(listener!=null){
                        listener.onError(json.optString("message"));
                    }
                } catch (JSONException e) {
                    if(listener!=null){
                        listener.onError(e.getMessage());
                    }
                    
                    e.printStackTrace();
                }
                
            }

            @Override
            public void onError(String msg){
                // Request failures are passed to the listener unchanged.
                if(listener!=null){
                    listener.onError(msg);
                }
            }
        });
    }

    /**
     * Loads without a callback; since the early return needs a listener, this always sends the
     * request.
     */
    public static void getAdPlanData(){
        PlansHandler.getAdPlanData(null);
    }

    /**
     * Returns null both for unknown keys and for keys mapped to null.
     */
    public PointConfig getPointConfig(String pointKey){
        if(pointConfigs.containsKey(pointKey)){
            PointConfig pointConfig =  pointConfigs.get(pointKey);
            if(pointConfig!=null){
                return pointConfig;
            }
        }

        return null;
    }

    /**
     * Looks up by point key, not plan name, and returns the plan stored on that point, or null
     * when the point is unknown.
     */
    public PlansConfig getPlanConfig(String pointKey){
        PointConfig pointConfig = getPointConfig(pointKey);
        if(pointConfig!=null){
            return pointConfig.plan;
        }

        return null;
    }

    /**
     * Returns the plan as parsed, keyed by plan name, or null when absent.
     */
    public PlansConfig getPlanConfigByName(String planKey){
        
        if(plansConfigs.containsKey(planKey)){
            return plansConfigs.get(planKey);
        }

        return null;
    }

    public PublicizesPlatformConfig getPubliceizesPlatformConfig(String platformKey){
        if(_publicizesPlatformConfig.containsKey(platformKey)){
            return _publicizesPlatformConfig.get(platformKey);
        }else{
            return null;
        }
    }

    /**
     * Built from the point map, so its entries come from points rather than from plan names.
     */
    public ArrayList<String> getPlansArrayList(){
        return SDKUtils.mapToArrayList(pointConfigs);
    }

    public ArrayList<String> getPublicizesPlatformConfigArrayList(){
        return SDKUtils.mapToArrayList(_publicizesPlatformConfig);
    }
}
