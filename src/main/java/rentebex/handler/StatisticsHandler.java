/*
 * Reports ad events and error logs to the backend through ApiHandler.post, choosing a v3 endpoint
 * or a legacy one by KengSDK's isV3Support flag. The v3 calls use the full rootv3 URL and pass the
 * KENG_V3_APPKEY meta-data value, while legacy calls pass a relative path.
 */
package rentebex.handler;

import java.util.HashMap;
import java.util.Map;

import rentebex.core.KengSDK;
import rentebex.utils.Utils;

/**
 * Statistics Handler
 * 广告统计分析
 */
public class StatisticsHandler {


    /*%
    * reportAdAction 广告事件上报
    * action 广告事件
    * adKey 广告标识
    * adType 广告类型 
    %*/
    public static void reportAdAction(String action,String adKey,String adType){
        
        if(KengSDK.getInstance().isV3Support()){
            // The v3 endpoint gets "request_fail" instead of "requestFail", and the action goes
            // under the "event" key; other actions are sent unchanged.
            if("requestFail".equals(action)) {
                action = "request_fail";
            }
            
            Map<String,Object> params = new HashMap<>();
            params.put("event",action);
            params.put("adKey",adKey);
            params.put("adType",adType);

            ApiHandler.post(ApiHandler.rootv3 + "statistics/nl/report/adEvent",params,null,Utils.getMetaDataKey("KENG_V3_APPKEY"));
        } else {
            // Legacy requests send the action under "action" without renaming it.
            Map<String,Object> params = new HashMap<>();
            params.put("action",action);
            params.put("adKey",adKey);
            params.put("adType",adType);

            ApiHandler.post("statistics/api/reportAdAction",params,null);
        }
    }


    /*%
    * reportErrorLog 错误日志上报
    * position 产生错误来源
    * errLog 错误描述
    * errData 错误附加信息
    * type 错误类型
    * level 错误等级
    错误日志上报
    %*/
    public static void reportErrorLog(String position, String errLog, String errData, String type, int level) {

        if(KengSDK.getInstance().isV3Support()){
            Map<String,Object> params = new HashMap<>();
            params.put("position",position);
            params.put("errLog",errLog);
            params.put("errData",errData);
            params.put("type",type);
            // The v3 endpoint gets level as a boxed Integer, but the legacy one gets its decimal
            // string, so 2 becomes "2".
            params.put("level",level);

            ApiHandler.post(ApiHandler.rootv3 + "statistics/nl/report/error",params,null,Utils.getMetaDataKey("KENG_V3_APPKEY"));
        } else {
            Map<String,Object> params = new HashMap<>();
            params.put("position",position);
            params.put("errLog",errLog);
            params.put("errData",errData);
            params.put("type",type);
            params.put("level",String.valueOf(level));

            ApiHandler.post("statistics/api/reportErrorLog",params,null);
        }
    }
}
