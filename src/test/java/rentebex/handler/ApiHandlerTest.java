package rentebex.handler;

import static org.junit.Assert.assertEquals;
import static rentebex.AppDriver.idleUntil;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.NetworkDispatcher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import rentebex.KengTestRunner;
import rentebex.listeners.PostListener;
import rentebex.utils.SignUtils;

@RunWith(KengTestRunner.class)
public class ApiHandlerTest {

    private JSONObject answer;

    private PostListener keep() {
        return new PostListener() {
            @Override
            public void onSuccess(JSONObject json) {
                answer = json;
            }

            @Override
            public void onError(String msg) {
                answer = new JSONObject();
            }
        };
    }

    @Test
    public void postv3SendsTheSignatureV3SignComputes() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("idNum", "110101199003074514");
        data.put("name", "张三");
        ApiHandler.postv3(ApiHandler.rootv3 + "third/nl/idCard/check", data, keep());
        idleUntil(() -> answer != null);

        assertEquals("the server accepts the signature", 0, answer.getInt("code"));
        Map<String, Object> signed = new HashMap<>(data);
        signed.remove("signature");
        assertEquals(SignUtils.getSign(signed, "YOUR_V3_API_SIGN_KEY"), data.get("signature"));
    }

    private static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void postsShareOneRequestQueue() throws Exception {
        ApiHandler.post("kengsdk/api/getServerTime", new HashMap<String, Object>(), keep());
        idleUntil(() -> answer != null);
        long threads = dispatchers();
        answer = null;
        ApiHandler.post("kengsdk/api/getServerTime", new HashMap<String, Object>(), keep());
        idleUntil(() -> answer != null);
        assertEquals(0, answer.getInt("code"));
        assertEquals(threads, dispatchers());
    }

    @Test
    public void aRequestSignedWithAnotherKeyIsRefused() throws Exception {
        ApiHandler.post("kengsdk/api/getAppProductList", new HashMap<String, Object>(), keep(), "another key");
        idleUntil(() -> answer != null);
        assertEquals(400, answer.getInt("code"));
    }
}
