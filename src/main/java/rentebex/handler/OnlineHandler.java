/*
 * Fetches online parameters once, asynchronously, when constructed, and sorts each returned item
 * by its type into four lookups: type 0 general values, type 1 values grouped per ad point in an
 * AdParmasConfig, type 2 system values and type 3 on/off switches. The getters read these maps
 * directly. Before the response arrives, or after an error or a non-zero code, they return null,
 * or false for switches.
 */
package rentebex.handler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.config.AdParmasConfig;
import rentebex.core.KengSDK;
import rentebex.listeners.PostListener;
import rentebex.utils.ZLog;

public class OnlineHandler {
    private JSONObject _onlineData;

    private Map<String, String> _onlineMaps=new HashMap<String, String>();
    private Map<String, AdParmasConfig> _adOnlineMaps=new HashMap<String, AdParmasConfig>();
    private Map<String, String> _systemOnlineMaps=new HashMap<String, String>();
    private Map<String, Boolean> _switchOnlineMaps=new HashMap<String, Boolean>();

    public OnlineHandler(){
        Map<String, Object> param=new HashMap< >();
        param.put("type","-1");
        ApiHandler.post("kengsdk/api/getParamsOnlineList", param, new PostListener() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    if(json.getInt("code") == 0) {
                        _onlineData=json;
                        JSONArray _onlineAry=_onlineData.getJSONArray("data");

                        // A JSONException on one item ends the loop, so the items before it stay
                        // stored and the rest are dropped.
                        for (int _i=0;_i< _onlineAry.length();_i++) {
                            JSONObject _item=_onlineAry.getJSONObject(_i);
                            // Items whose type is outside 0 to 3 are ignored.
                            if(_item.getInt("type") == 0){
                                _onlineMaps.put(_item.getString("paramKey"),_item.getString("paramValue"));
                                ZLog.log("在线参数["+_item.getString("paramKey")+"',"+"'"+_item.getString("paramValue")+"]");
                            }else if(_item.getInt("type") == 1){
                                // Type 1 items sharing an adPointKey go into one config.
                                // {adPointKey p, paramKey k, paramValue v} creates p's config
                                // holding k=v, and a later item for p adds to the same config.
                                AdParmasConfig _adParmasConfig=   getAdParmasConfig(_item.getString("adPointKey"));
                                if(_adParmasConfig==null){
                                    _adParmasConfig=new AdParmasConfig(_item.getString("adPointKey"));
                                    _adOnlineMaps.put(_item.getString("adPointKey"),_adParmasConfig);
                                }
                                _adParmasConfig.put(_item.getString("paramKey"),_item.getString("paramValue"));
                            }else if(_item.getInt("type") == 2){
                                _systemOnlineMaps.put(_item.getString("paramKey"),_item.getString("paramValue"));
                            }else if(_item.getInt("type") == 3){
                                // Only the exact string "1" turns a switch on; "0", "true" or any
                                // other value stores false.
                                _switchOnlineMaps.put(_item.getString("paramKey"),_item.getString("paramValue").equals("1"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Logged after the try block, so the raw response and review state are printed
                // even on a non-zero code or a parse failure.
                ZLog.log("在线参数："+json.toString());
                ZLog.log("审核状态["+(KengSDK.getInstance().isInReview()?"开":"关")+"]");
            }

            @Override
            public void onError(String msg) {
                ZLog.log("在线参数加载出错："+msg);
            }
        });
    }


    public String getOnlieValue(String key){
        if(_onlineMaps.containsKey(key)) {
            return _onlineMaps.get(key);
        }

        return  null;
    }

    public AdParmasConfig getAdParmasConfig(String adPoint){
        if(_adOnlineMaps.containsKey(adPoint)) {
            return _adOnlineMaps.get(adPoint);
        }

        return  null;
    }


    public String getSystemOnlineValue(String key){
        if(_systemOnlineMaps.containsKey(key)) {
            return _systemOnlineMaps.get(key);
        }

        return  null;
    }

    /**
     * A missing key and a switch stored as off both return false, so callers cannot tell them
     * apart.
     */
    public Boolean getSwitchOnlineValue(String key){
        if(_switchOnlineMaps.containsKey(key)) {
            return _switchOnlineMaps.get(key);
        }

        return  false;
    }
}
