// Stand-in for Tencent's TMSDK server (TMSDKContext.serverUrl -> tmsdk/): where a coin task type's ads are served
// (adconfig, from the fixture tm.json), an account's coin tasks with today's state (task/get), their submission
// (task/submit: each task's coins granted once a day, with an order id) and the check of their orders (task/check).
// Also serves the apps of the ShanHu download ads (shanhu/apk/<package>.apk), counting the downloads.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.ArrayList;

public class TmService {

    static JSONObject fixture;
    /** "accountId|taskId|date" -> order id */
    static final Map<String, String> orders = new HashMap<>();
    /** accountId -> coins granted */
    public static final Map<String, Integer> coins = new HashMap<>();
    /** packages whose app was downloaded */
    public static final List<String> downloads = Collections.synchronizedList(new ArrayList<String>());

    static void register(StubServer server) {
        fixture = StubServer.fixture("tm.json");
        server.route("tmsdk/", TmService::serve);
        server.route("shanhu/apk/", r -> {
            downloads.add(r.path.replace(".apk", ""));
            byte[] apk = new byte[fixture.getInt("apkBytes")];
            for (int i = 0; i < apk.length; i++) apk[i] = (byte) (r.path.charAt(i % r.path.length()) + i);
            return apk;
        });
    }

    static synchronized Object serve(StubServer.Request r) throws Exception {
        JSONObject body = r.json();
        JSONObject tasks = fixture.getJSONObject("tasks");
        if (r.path.equals("adconfig")) {
            JSONObject type = tasks.optJSONObject(body.optString("taskType"));
            return type == null ? null : new JSONObject().put("positionId", type.getInt("positionId"))
                    .put("business", type.getString("business")).put("positionFormatTypes", type.getJSONArray("positionFormatTypes"));
        }
        String account = body.optString("accountId");
        if (account.isEmpty()) return new JSONObject().put("code", 2).put("msg", "no account");
        JSONArray items = new JSONArray();
        switch (r.path) {
            case "task/get": {
                JSONArray asked = body.optJSONArray("taskTypes");
                for (Iterator<String> it = tasks.keys(); it.hasNext(); ) {
                    String type = it.next();
                    boolean wanted = asked == null;
                    for (int i = 0; !wanted && i < asked.length(); i++) wanted = asked.getInt(i) == Integer.parseInt(type);
                    if (!wanted) continue;
                    JSONArray coinTasks = new JSONArray(tasks.getJSONObject(type).getJSONArray("coinTasks").toString());
                    for (int i = 0; i < coinTasks.length(); i++) {
                        JSONObject task = coinTasks.getJSONObject(i).put("task_type", Integer.parseInt(type));
                        task.put("task_status", orders.containsKey(key(account, task)) ? 1 : 0);
                    }
                    items.put(new JSONObject().put("task_type", Integer.parseInt(type)).put("coinTasks", coinTasks));
                }
                return new JSONObject().put("code", 0).put("taskTypes", items);
            }
            case "task/submit":
                for (int i = 0; i < body.getJSONArray("tasks").length(); i++) {
                    JSONObject task = body.getJSONArray("tasks").getJSONObject(i), known = find(tasks, task);
                    String order = orders.get(key(account, task));
                    if (known == null || order != null) {
                        items.put(new JSONObject().put("errorCode", known == null ? 1 : 2).put("orderId", order).put("coinNum", 0));
                        continue;
                    }
                    order = UUID.randomUUID().toString();
                    orders.put(key(account, task), order);
                    coins.merge(account, known.getInt("coin_num"), Integer::sum);
                    items.put(new JSONObject().put("errorCode", 0).put("orderId", order).put("coinNum", known.getInt("coin_num")));
                }
                return new JSONObject().put("code", 0).put("items", items);
            case "task/check":
                for (int i = 0; i < body.getJSONArray("tasks").length(); i++) {
                    JSONObject task = body.getJSONArray("tasks").getJSONObject(i), known = find(tasks, task);
                    String order = orders.get(key(account, task));
                    items.put(new JSONObject().put("errorCode", order == null ? 1 : 0).put("orderId", order)
                            .put("coinNum", order == null ? 0 : known.getInt("coin_num")));
                }
                return new JSONObject().put("code", 0).put("items", items);
            default:
                return null;
        }
    }

    static JSONObject find(JSONObject tasks, JSONObject task) throws Exception {
        JSONObject type = tasks.optJSONObject("" + task.optInt("task_type"));
        if (type != null) {
            JSONArray coinTasks = type.getJSONArray("coinTasks");
            for (int i = 0; i < coinTasks.length(); i++) {
                if (coinTasks.getJSONObject(i).getString("task_id").equals(task.optString("task_id"))) return coinTasks.getJSONObject(i);
            }
        }
        return null;
    }

    static String key(String account, JSONObject task) {
        return account + "|" + task.optString("task_id") + "|" + LocalDate.now();
    }
}
