/*
 * Loads the bundled pay-code table from the asset kengpay.config into a JSON object, and keeps a
 * shared product map that a server request fills in. The constructor reads the asset as plain JSON
 * or, when that parse fails, after passing it through Utils.decrypt. getPayCodeData posts to the
 * product-list endpoint. On a zero code it stores each returned item under its productKey and then
 * calls PayOrderIDHandler.init. Lookups read the product map by numeric code and the JSON table by
 * platform key and pay point, and misses are reported through KSDK.errorPay with code 2001.
 */
package rentebex.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.res.AssetManager;

import rentebex.data.ObjectData;
import rentebex.data.ProductData;
import rentebex.handler.ApiHandler;
import rentebex.handler.PayOrderIDHandler;
import rentebex.listeners.PostListener;
import rentebex.utils.KSDK;
import rentebex.utils.SDKUtils;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class PayCodeConfig {
    // 服务器回来的支付代码配置
    private static Map<String, ProductData> _maps;
    /**
     * Parsed asset content, keyed first by platform key and then by pay point. It stays null when
     * the asset cannot be read or parsed, and both pay-code getters then return null without
     * reporting anything.
     */
    private JSONObject _payJson;

    private void init() throws IOException {
        // 待计费内置列表
        this._maps = new HashMap<>();
        AssetManager am = Utils.getContext().getResources().getAssets();
        InputStream stream = am.open("kengpay.config");
        byte[] buffer = new byte[stream.available()];
        stream.read(buffer);
        String content = new String(buffer, "utf-8");
        // Plain JSON is tried first. Only when that parse throws is the text treated as encrypted,
        // and a failure there only logs, leaving _payJson null.
        try {
            this._payJson = new JSONObject(content);
        } catch (JSONException e) {
            try {
                this._payJson = new JSONObject(Utils.decrypt(content));
            }catch (Exception ex){
                ZLog.error("支付代码配置文件无效");
            }
        }
    }

    /**
     * 获取远程服务器的计费配置信息
     */
    public static void getPayCodeData() {
        Map map = new HashMap();
        ApiHandler.post("kengsdk/api/getAppProductList", map, new PostListener() {
            @Override
            public void onSuccess(JSONObject data) {
                ZLog.log("计费点信息：" + data.toString());

                try {
                    int code = data.getInt("code");
                    // A non-zero code, or a JSONException part way through the array, keeps
                    // whatever items were already added and skips the reload of local orders.
                    if (0 == code) {
                        JSONArray array = data.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            _maps.put(item.getString("productKey"), new ProductData(item));
                        }
                        // 计费点到达后重新载入本地订单
                        PayOrderIDHandler.init();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                ZLog.error("计费点信息获取错误:" + msg);
            }
        });
    }



    public PayCodeConfig() {
        try {
            init();
        } catch (IOException e) {
            ZLog.error("支付代码配置文件读取失败");
        }
    }

    public ProductData getProductData(int code) {
        String key = String.valueOf(code);
        // Keys are the decimal form of the code, so code 1001 looks up "1001". An unknown code
        // gives null.
        if (this._maps.containsKey(key)) {
            return this._maps.get(key) ;
        }
        return null;
    }



    /***
     * 获取其他计费代码参数
     * return string
     */

    public String getStringPayCode(String platformKey, int payPointKey) {
        if (this._payJson == null) return null;
        try {
            // A missing platform and a missing pay point under an existing platform both end in
            // the same 2001 report and a null result. For platformKey "p" and payPointKey 3 the
            // message is "p_3_支付代码无法获取".
            if (this._payJson.has(platformKey)) {
                JSONObject aparam = this._payJson.getJSONObject(platformKey);
                return aparam.getString(String.valueOf(payPointKey));
            } else {
                String msg = new StringBuilder(String.valueOf(platformKey)).append("_").append(payPointKey).append("_").append("支付代码无法获取").toString();
                String hint = "1、请在打包工具中包体维护的计费代码中配置" + platformKey + "计费集";
                KSDK.errorPay(2001, msg, hint);
            }
        } catch (JSONException e) {
            String msg = new StringBuilder(String.valueOf(platformKey)).append("_").append(payPointKey).append("_").append("支付代码无法获取").toString();

            String hint = "1、请在打包工具中包体维护的计费代码中配置" + platformKey + "计费集";
            KSDK.errorPay(2001, msg, hint);
        }
        return null;
    }

    public ObjectData getObjectPayCode(String platformKey, int payPointKey) {
        if(this._payJson == null) return null;
        try {
            if (this._payJson.has(platformKey)) {
                JSONObject aparam = this._payJson.getJSONObject(platformKey);
                // Unlike getStringPayCode, the pay-point entry must be a JSON object here. A
                // string value throws JSONException and is reported like a missing entry.
                JSONObject obj = aparam.getJSONObject(String.valueOf(payPointKey));
                return new ObjectData(obj);
            } else {
                String msg = new StringBuilder(String.valueOf(platformKey)).append("_").append(payPointKey).append("_").append("支付代码无法获取").toString();

                String hint = "1、请在打包工具中包体维护的计费代码中配置" + platformKey + "计费集";
                KSDK.errorPay(2001, msg, hint);

            }
        } catch (JSONException e) {
            String msg = new StringBuilder(String.valueOf(platformKey)).append("_").append(payPointKey).append("_").append("支付代码无法获取").toString();

            String hint = "1、请在打包工具中包体维护的计费代码中配置" + platformKey + "计费集";
            KSDK.errorPay(2001, msg, hint);
        }
        return null;
    }

    public ArrayList<String> getPayCodeArrayList() {
        return SDKUtils.mapToArrayList(_maps);
    }
}
