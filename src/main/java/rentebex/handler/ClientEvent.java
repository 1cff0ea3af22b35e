/*
 * Sends at most one client-activity report per calendar day for the current app version, tracking
 * this in SharedObject keys suffixed with Utils.getVersionCode(). The action type starts as "new"
 * and becomes "active" after the first accepted report. The last reported day is saved only when
 * the server answers with code 0, so a failed or rejected upload is tried again on the next call
 * that day.
 */
package rentebex.handler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.core.KengSDK;
import rentebex.listeners.PostListener;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class ClientEvent {
    public static void reportClientAction(){
        String actionType= SharedObject.getString("sdk_new_"+Utils.getVersionCode());
        if(actionType==null){
            actionType="new";
        }

        // Day string in yyyy-MM-dd form, built in the default time zone. Comparing it with the
        // stored string makes the check per calendar day rather than per 24 hours.
        final String nowDay=  new SimpleDateFormat( "yyyy-MM-dd" ).format(new Date(System.currentTimeMillis()));
        String oldDay= SharedObject.getString("old_day_"+Utils.getVersionCode());

        ZLog.log("[report]"+nowDay+","+oldDay);

        if(!nowDay.equals(oldDay)){
            final String finalActionType = actionType;
            ZLog.log("[report upload]"+ finalActionType);
            PostListener postListener=new PostListener() {
                @Override
                public void onSuccess(JSONObject object) {
                    try {
                        ZLog.log("[report uploaded]"+object.getInt("code"));
                        if(object.getInt("code")==0){
                            SharedObject.updateKey("sdk_new_"+Utils.getVersionCode(), "active");
                            SharedObject.updateKey("old_day_"+Utils.getVersionCode(),nowDay);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                @Override
                public void onError(String msg) {
                    ZLog.log("[report error]"+msg);
                }
            };
            HashMap<String, Object> params = new HashMap<>();
            // The V3 endpoint takes key, count and value plus an app key looked up through
            // Utils.getMetaDataKey("KENG_V3_APPKEY"). The older endpoint takes action and a string
            // count.
            if(KengSDK.getInstance().isV3Support()){
                params.put("key", finalActionType);
                params.put("count",1);
                params.put("value",0);
                ApiHandler.post(ApiHandler.rootv3+"statistics/nl/report/event", params, postListener,Utils.getMetaDataKey("KENG_V3_APPKEY"));
            }else{
                params.put("action", finalActionType);
                params.put("count", "1");
                ApiHandler.post("statistics/api/reportClientAction", params, postListener);
            }
        }else{
            ZLog.log("[reported]");
        }
    }
}
