/*
 * Reads an asset that lists plugins and builds two maps from platform name to class-name string,
 * one from each entry's "plugin" value and one from its "init" value. Content is decoded as
 * GB2312, and it is passed through Utils.decrypt when it contains no "{". The plugin map and the
 * parsed array are static, so the first constructor loads the file and later ones return at once.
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

public class PluginConfig {
    /**
     * 插件类名Map
     */
    private static Map<String, String> mPluginFullClassName;
    private Map<String, String> mAppInitClassName;

    private static JSONArray _array;

    public PluginConfig(String configFileName) {
        // Later instances return here with their own init map still null, so getInitClassName and
        // getInitPayformName return null on them while the plugin lookups still work. The guard is
        // set just below, before reading, so a failed load is not retried and leaves the plugin
        // map empty.
        if (mPluginFullClassName != null) {
            return;
        }
        mPluginFullClassName = new HashMap<>();
        mAppInitClassName = new HashMap<>();

        // 加载配置文件
        try {
            AssetManager am = Utils.getContext().getResources().getAssets();
            InputStream stream = am.open(configFileName);
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            String content = new String(buffer, "GB2312");
            JSONObject json;
            if (content.indexOf("{") == -1) {
                json = new JSONObject(Utils.decrypt(content));
            } else {
                json = new JSONObject(content);
            }
            // Each element of "Plugin" is expected to be an object with a "name" and, optionally,
            // "init" and/or "plugin" values.
            JSONArray array = json.getJSONArray("Plugin");
            _array = array;
            this.mAppInitClassName = this.getTypeList("init");
            mPluginFullClassName = this.getTypeList("plugin");

        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * An element that is not an object or has no "name" is printed and skipped. A repeated name
     * keeps the value from the later element.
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
     * callFrome selects which map to read. Any value other than "init" or "plugin" gives null.
     */
    public String getPluginFullClassName(String platformName, String callFrome) {
        switch (callFrome) {
            case "init":
                return this.getInitClassName(platformName);
            case "plugin":
                return this.getPluginClassName(platformName);
            default:
                return null;
        }
    }

    public String getInitClassName(String platformName) {
        if(this.mAppInitClassName == null) return null;
        return this.mAppInitClassName.get(platformName);
    }

    public String getPluginClassName(String platformName) {
        if(mPluginFullClassName == null) return null;
        return mPluginFullClassName.get(platformName);
    }

    public String[] getSDKPlatformNames(){
        if(mPluginFullClassName == null) return null;
        Set<String> set = mPluginFullClassName.keySet();
        Iterator<String> iterator = set.iterator();
        String res = "";
        while (iterator.hasNext()) {
            res += iterator.next() + ",";
        }
        // With no plugins, res is "" and the result is a one-element array holding an empty
        // string.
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
