/*
 * Redeems a gift code. showExchangeCode opens an input alert, and on confirm it posts the typed
 * code through exchage while a loading alert is shown. A server code of 0 hands the JSON to the
 * ExchangeListener and closes the input alert. Any other code shows the server's message, and the
 * input alert is not dismissed.
 */
package rentebex.handler;

import android.text.Editable;
import android.widget.EditText;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.baseframe.kengsdk.R;
import rentebex.dialog.Alert;
import rentebex.dialog.InputAlert;
import rentebex.listeners.AlertCallListener;
import rentebex.listeners.ExchangeListener;
import rentebex.listeners.PostListener;
import rentebex.utils.ZLog;

public class ExchangeCodeHandler {
    private static ExchangeCodeHandler mExchangeCodeHandler;

    public static ExchangeCodeHandler getInstance() {
        return mExchangeCodeHandler;
    }

    public static void initAppliction() {
        if (mExchangeCodeHandler == null) {
            mExchangeCodeHandler = new ExchangeCodeHandler();
        }
    }

    public void showExchangeCode(final ExchangeListener listener) {
        InputAlert.show("礼包兑换", "在此输入兑换码", "确定", "取消", new AlertCallListener() {
            @Override
            public Boolean onOk(final Alert alert) {
                // This loading alert is dismissed in both the success and the error callbacks.
                final Alert loading =  Alert.show("兑换","兑换中...",null);
                EditText ed = alert.findEditTextById(R.id.edit);
                Editable editable = ed.getEditableText();
                String code = editable.toString();
                exchage(code, new PostListener() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        loading.dismiss();
                        try {
                            if(json.getInt("code") == 0) {
                                ZLog.log("输出当前兑换码数据格式：" + json);
                                listener.onSuccess(json);
                                alert.dismiss();
                            } else {
                                Alert.show("兑换失败", json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        Alert.show("兑换失败", "请检查网络或兑换码，无法进行兑换");
                        loading.dismiss();
                    }
                });

                // Returns false; this handler closes the input alert only after a successful
                // exchange, whereas cancel returns true.
                return false;
            }

            @Override
            public Boolean onCannel(Alert alert) {
                listener.onChannel();
                return true;
            }
        });
    }

    public void exchage(String code, PostListener listener) {
        // A null or empty code never reaches the network: onError is called at once, so
        // showExchangeCode shows its generic failure alert.
        if(code == null || code.length()==0) {
            listener.onError("请填写兑换码");
            return;
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        // Both fields are sent as strings, with redemption fixed to "true".
        params.put("redemption","true");
        params.put("code",code);
        ApiHandler.post("kengsdk/api/getRedemptionCodeProduct", params, listener);
    }
}
