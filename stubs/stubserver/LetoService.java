// Stand-in for the Leto/MGC servers (SdkApi.host): login codes, user info, code2Session and checkSession for
// mini-apps, the user's coins and income. Keeps the codes, sessions and coin balances it hands out.
package stubserver;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LetoService {

    static JSONObject fixture;
    /** login code -> "appId|mgcu" */
    static final Map<String, String> codes = new HashMap<>();
    /** session key -> mgcu */
    static final Map<String, String> sessions = new HashMap<>();
    /** mgcu -> coins */
    public static final Map<String, Integer> coins = new HashMap<>();

    static void register(StubServer server) {
        fixture = StubServer.fixture("leto.json");
        server.route("leto/", LetoService::serve);
    }

    static synchronized Object serve(StubServer.Request r) throws Exception {
        JSONObject b = r.json();
        switch (r.path) {
            case "user/getcode": {
                String code = UUID.randomUUID().toString().replace("-", "");
                codes.put(code, b.getString("app_id") + "|" + b.getString("mgcu"));
                return answer(new JSONObject().put("code", code));
            }
            case "user/getuserinfo": {
                String user = codes.get(b.optString("code"));
                if (user == null) return fail(40029, "invalid code");
                String mgcu = user.substring(user.indexOf('|') + 1);
                return answer(new JSONObject().put("openId", StubServer.md5(user))
                        .put("nickName", fixture.getString("nickName") + mgcu.substring(mgcu.length() - 4))
                        .put("gender", 0));
            }
            case "user/code2session": {
                String user = codes.get(b.optString("js_code"));
                if (user == null || !user.startsWith(b.optString("appid") + "|")) return fail(40029, "invalid code");
                String key = UUID.randomUUID().toString().replace("-", "");
                sessions.put(key, user.substring(user.indexOf('|') + 1));
                return answer(new JSONObject().put("openid", StubServer.md5(user)).put("session_key", key)
                        .put("expires_in", fixture.getInt("sessionExpiresIn")));
            }
            case "user/checksession":
                return answer(new JSONObject().put("status", sessions.containsKey(b.optString("user_token")) ? 1 : 0));
            case "user/income": {
                Map<String, String> q = query(r.query);
                if (!fixture.getJSONObject("channels").has(String.valueOf(q.get("channel_id")))) {
                    return fail(400, "unknown channel");
                }
                int n = coins.getOrDefault(q.get("mgcu"), 0);
                return answer(new JSONObject().put("coins", n).put("total_income", n / (double) fixture.getInt("coinRmbRatio")));
            }
            case "coin/add": {
                if (b.optInt("coin") <= 0) return fail(400, "no coins to add");
                int n = coins.merge(b.getString("mgcu"), b.getInt("coin"), Integer::sum);
                return answer(new JSONObject().put("coins", n).put("add_coins", b.getInt("coin")));
            }
            default:
                return null;
        }
    }

    static Map<String, String> query(String query) {
        Map<String, String> q = new HashMap<>();
        if (query != null) {
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static JSONObject answer(Object data) throws Exception {
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", data);
    }

    static JSONObject fail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }
}
