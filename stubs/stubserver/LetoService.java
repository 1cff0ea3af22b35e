// Stand-in for the Leto/MGC servers (SdkApi.host): login codes, user info, code2Session and checkSession for
// mini-apps, the user's coins and income; the app's ad sources, benefit settings and "拉活" ads, super reward
// applications, ad dots (the user's ARPU is the ecpm of the ad shows reported) and graphic codes. Keeps the codes,
// sessions, coin balances, dots, applications and completions it is sent.
package stubserver;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LetoService {

    public static JSONObject fixture;
    /** login code -> "appId|mgcu" */
    static final Map<String, String> codes = new HashMap<>();
    /** session key -> mgcu */
    static final Map<String, String> sessions = new HashMap<>();
    /** mgcu -> coins */
    public static final Map<String, Integer> coins = new HashMap<>();
    /** ad dots received (POSTed ones, and the GETs of ad report URLs as their query) */
    public static final List<JSONObject> dots = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** super reward applications, "mgcu|date" */
    static final List<String> superRewards = new ArrayList<>();
    /** "mgcu|awaken_id|date" -> completions */
    static final Map<String, Integer> awakenDone = new HashMap<>();
    /** graphic code question id -> answer */
    static final Map<String, String> graphCodes = new HashMap<>();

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
            case "ad/config":
                return answer(fixture.getJSONArray("adConfig"));
            case "ad/dot":
                dots.add(r.method.equals("GET") ? new JSONObject(query(r.query)) : b);
                return answer(new JSONObject());
            case "benefit/settings":
                return answer(new JSONObject().put("super_reward", fixture.getJSONObject("superReward"))
                        .put("video_task_config", fixture.getJSONArray("videoTasks"))
                        .put("coin_rmb_ratio", fixture.getInt("coinRmbRatio")));
            case "coin/user":
                return answer(new JSONObject().put("coins", coins.getOrDefault(b.getString("mgcu"), 0))
                        .put("super_double_status", superDouble(b.getString("mgcu"))));
            case "coin/superreward": {
                JSONObject status = superDouble(b.getString("mgcu"));
                if (fixture.getJSONObject("superReward").getInt("is_allow") != 1) return fail(403, "super reward closed");
                if (status.getInt("surplus_num") <= 0) return fail(400, "no super reward left");
                superRewards.add(b.getString("mgcu") + "|" + LocalDate.now());
                return answer(superDouble(b.getString("mgcu")));
            }
            case "user/arpu": {
                double income = 0;
                int times = 0;
                synchronized (dots) {
                    for (JSONObject dot : dots) {
                        if (dot.optString("mgcu").equals(b.getString("mgcu")) && dot.optInt("event") == 3 && dot.optBoolean("success")) {
                            income += dot.optInt("ecpm") / 100000.0;
                            times++;
                        }
                    }
                }
                return answer(new JSONObject().put("total_income", income).put("total_times", times).put("mgcu", b.getString("mgcu")));
            }
            case "awaken/list": {
                JSONArray ads = new JSONArray(fixture.getJSONArray("awaken").toString());
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject ad = ads.getJSONObject(i);
                    ad.put("day_complete_number", awakenDone.getOrDefault(awakenKey(b, ad.getInt("awaken_id")), 0));
                }
                return answer(ads);
            }
            case "awaken/complete": {
                JSONArray ads = fixture.getJSONArray("awaken");
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject ad = ads.getJSONObject(i);
                    if (ad.getInt("awaken_id") != b.optInt("awaken_id")) continue;
                    String key = awakenKey(b, ad.getInt("awaken_id"));
                    if (awakenDone.getOrDefault(key, 0) >= ad.getInt("day_count")) return fail(400, "done for today");
                    return answer(new JSONObject().put("awaken_id", ad.getInt("awaken_id"))
                            .put("day_complete_number", awakenDone.merge(key, 1, Integer::sum)));
                }
                return fail(404, "no such awaken ad");
            }
            case "graph/question": {
                JSONArray questions = fixture.getJSONArray("graphCodes");
                JSONObject q = questions.getJSONObject(graphCodes.size() % questions.length());
                String id = UUID.randomUUID().toString();
                graphCodes.put(id, q.getString("answer"));
                return answer(new JSONObject().put("id", id).put("question", q.getString("question")));
            }
            case "graph/verify": {
                String expected = graphCodes.remove(b.optString("id"));
                if (expected == null) return fail(404, "question expired");
                return expected.equals(b.optString("answer").trim()) ? answer(new JSONObject()) : fail(400, "wrong answer");
            }
            default:
                return null;
        }
    }

    /** The user's super reward state: left (within the per-user and per-day limits), done, done today by all. */
    static JSONObject superDouble(String mgcu) throws Exception {
        JSONObject settings = fixture.getJSONObject("superReward");
        String today = "|" + LocalDate.now();
        int user = 0, userToday = 0, allToday = 0;
        for (String reward : superRewards) {
            if (reward.startsWith(mgcu + "|")) user++;
            if (reward.endsWith(today)) allToday++;
            if (reward.equals(mgcu + today)) userToday++;
        }
        int left = Math.min(settings.getInt("user_max") - user, settings.getInt("user_today_max") - userToday);
        return new JSONObject().put("surplus_num", Math.max(0, left)).put("user_finish_num", user)
                .put("alluser_today_finish_num", allToday);
    }

    static String awakenKey(JSONObject request, int awakenId) throws Exception {
        return request.getString("mgcu") + "|" + awakenId + "|" + LocalDate.now();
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
