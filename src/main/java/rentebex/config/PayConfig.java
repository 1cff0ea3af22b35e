/*
 * Loads the payment configuration from an asset file once per process and maps each platform name
 * to a class name. The constructor parses the file's "Pay" array into _array, then getTypeList
 * builds one map from the entries' "init" keys and one from their "pay" keys. getPayFullClassName
 * and the getters look names up, and the name getters turn map keys into arrays.
 */
package rentebex.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.res.AssetManager;

import rentebex.utils.Utils;

/**
 * 计费配置类
 */

public class PayConfig {

    /**
     * 支付渠道类名Map
     */
    private static Map<String, String> mPayFullClassName;
    private static JSONArray _array;
    private Map<String, String> mAppInitClassName;

    public PayConfig(String configFileName) {
        // The static map makes loading happen once; it is created before the try, so a failed load
        // leaves it empty and later instances still skip loading.
        if (mPayFullClassName != null) {
            return;
        }
        mPayFullClassName = new HashMap<>();
        mAppInitClassName = new HashMap<>();

        // 加载配置文件
        try {
            AssetManager am = Utils.getContext().getResources().getAssets();
            InputStream stream = am.open(configFileName);
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            String content = new String(buffer, "GB2312");
            JSONObject json;
            // Content with no "{" is passed through Utils.decrypt before being parsed as JSON.
            if (content.indexOf("{") == -1) {
                json = new JSONObject(Utils.decrypt(content));
            } else {
                json = new JSONObject(content);
            }
            JSONArray array = json.getJSONArray("Pay");
            _array = array;
            this.mAppInitClassName = this.getTypeList("init");
            mPayFullClassName = this.getTypeList("pay");

        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Maps each entry's "name" to its value for the requested key, skipping entries without that
     * key; duplicate names keep the last entry, and an entry that fails to read is logged and
     * skipped.
     */
    private static HashMap<String, String> getTypeList(String type) {
        HashMap<String, String> res = new HashMap<>();
        if (_array != null) {
            for (int i = 0; i < _array.length(); i++) {
                try {
                    JSONObject obj = _array.getJSONObject(i);
                    if (obj.has(type)) {
                        res.put(obj.getString("name"), obj.getString(type));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * callFrome picks the map: "init" or "pay", and any other value gives null; it must not be
     * null, as switching on a null String throws NullPointerException.
     */
    public String getPayFullClassName(String platformName, String callFrome) {
        switch (callFrome) {
            case "init":
                return this.getInitClassName(platformName);
            case "pay":
                return this.getPayClassName(platformName);
            default:
                return null;
        }
    }

    public String getInitClassName(String platformName) {
        if(this.mAppInitClassName == null) return null;
        return this.mAppInitClassName.get(platformName);
    }

    public static String getPayClassName(String platformName) {
        if(mPayFullClassName == null) return null;
        return mPayFullClassName.get(platformName);
    }

    public String[] getSDKPlatformNames(){
        if(mPayFullClassName == null) return null;
        Set<String> set = mPayFullClassName.keySet();
        Iterator<String> iterator = set.iterator();
        String res = "";
        while (iterator.hasNext()) {
            res += iterator.next() + ",";
        }
        // Trims the trailing comma: keys a and b give "a,b," then "a,b" then {a, b}; with no keys
        // the array holds one empty element.
        if(res.length() != 0)
            res = res.substring(0, res.length() - 1);
        return res.split(",");
    }

    public String[] getInitPayformName() {
        if(this.mAppInitClassName == null) return null;
        Set<String> set = this.mAppInitClassName.keySet();
        Iterator<String> iterator = set.iterator();
        String res = "";
        while(iterator.hasNext())
        {
            res += iterator.next() + ",";
        }
        if(res.length() != 0)
            res = res.substring(0, res.length() - 1);
        return res.split(",");
    }

}
