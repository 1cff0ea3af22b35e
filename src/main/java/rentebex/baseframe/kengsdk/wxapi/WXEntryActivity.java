package rentebex.baseframe.kengsdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.data.UserData;
import rentebex.utils.Utils;

/**
 * 微信回调界面：微信登录的结果由此返回，用登录code换取用户信息后交给UserData
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** 用code换取微信用户信息的服务地址 */
    public static String userInfoUrl = "https://wx.sdkhost.example/userinfo";

    /** 换取用户信息的请求队列，各次登录共用 */
    private static RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Utils.getMetaDataKey("WXAPPID"), true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp)) return;
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            UserData.init(null);
            return;
        }
        String url = userInfoUrl + "?code=" + ((SendAuth.Resp) resp).code;
        if (queue == null) {
            queue = Volley.newRequestQueue(getApplicationContext());
        }
        queue.add(new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        try {
                            UserData data = new UserData();
                            data.openid = json.getString("openid");
                            data.nickName = json.getString("nickname");
                            data.sex = json.getString("sex");
                            data.avatar = json.getString("headimgurl");
                            UserData.init(data);
                        } catch (JSONException e) {
                            UserData.init(null);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UserData.init(null);
                    }
                }));
    }
}
