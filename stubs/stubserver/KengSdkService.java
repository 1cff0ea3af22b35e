// Stand-in for the KengSDK servers (API root, v3 API root and the pay host): answers every endpoint the SDK
// calls from the fixture kengsdk.json and from what the requests carry; keeps what is posted (comments,
// likes, orders, used codes, reports) and serves it back; checks each signature with the SDK's own rule.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KengSdkService {

    /** what the server answers; a test may change it before the app asks */
    public static JSONObject fixture;
    /** the server clock in ms, 0 for the real time */
    public static long serverTime;
    /** comments by "levelKey|group" */
    static final Map<String, List<JSONObject>> comments = new HashMap<>();
    static final Set<String> praised = new HashSet<>();
    static final Set<String> usedCodes = new HashSet<>();
    /** orders by orderId, as the pay host received them */
    public static final Map<String, JSONObject> orders = new HashMap<>();
    /** orders the payment channel's server has reported paid */
    public static final Set<String> paid = Collections.synchronizedSet(new HashSet<String>());
    /** statistics reports received: "path body" */
    public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    static int nextCid = 1;

    static void register(StubServer server) {
        fixture = StubServer.fixture("kengsdk.json");
        try {
            JSONArray seed = fixture.getJSONArray("comments");
            for (int i = 0; i < seed.length(); i++) {
                JSONObject c = new JSONObject(seed.getJSONObject(i).toString());
                c.put("cid", nextCid++);
                commentsOf(c.getString("levelKey"), c.getString("group")).add(c);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.route("", KengSdkService::root);
        server.route("v3/", KengSdkService::v3);
        server.route("pay/", KengSdkService::pay);
    }

    static synchronized Object root(StubServer.Request r) throws Exception {
        JSONObject b = r.json();
        if (!sign(b, "signature", fixture.getString("signKey")).equals(b.optString("signature"))) {
            return answer(400, "签名错误", null);
        }
        switch (r.path) {
            case "kengsdk/api/getAppProductList":
                return answer(0, "ok", fixture.getJSONArray("products"));
            case "kengsdk/api/getAdPointAndPlanList":
                return answer(0, "ok", fixture.getJSONObject("adPlans"));
            case "kengsdk/api/getParamsOnlineList": {
                JSONArray all = fixture.getJSONArray("onlineParams"), list = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    if (b.optInt("type", -1) == -1 || all.getJSONObject(i).getInt("type") == b.optInt("type")) {
                        list.put(all.getJSONObject(i));
                    }
                }
                return answer(0, "ok", list);
            }
            case "kengsdk/api/getAnnouncementList":
                return answer(0, "ok", fixture.getJSONArray("announcements"));
            case "kengsdk/api/getLastVersionInfo":
                return answer(0, "ok", fixture.getJSONObject("version"));
            case "kengsdk/api/getServerTime":
                return answer(0, "ok", serverTime > 0 ? serverTime : System.currentTimeMillis());
            case "kengsdk/api/getRedemptionCodeProduct": {
                String code = b.optString("code");
                JSONObject product = fixture.getJSONObject("redemptionCodes").optJSONObject(code);
                if (product == null) return answer(1, "兑换码不存在", null);
                if (!usedCodes.add(b.optString("deviceId") + "|" + code)) return answer(2, "兑换码已使用", null);
                return answer(0, "ok", new JSONObject(product.toString()).put("code", code));
            }
            case "level/api/commentList": {
                List<JSONObject> list = commentsOf(b.optString("levelKey"), b.optString("group"));
                int size = Integer.parseInt(b.optString("size", "100")), page = Integer.parseInt(b.optString("page", "1"));
                JSONArray data = new JSONArray();
                for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) data.put(list.get(i));
                return answer(0, "ok", data);
            }
            case "level/api/commentSubmit": {
                String token = b.optString("token"), content = b.optString("content");
                if (token.isEmpty() || "null".equals(token)) return answer(401, "请先登录", null);
                if (content.trim().isEmpty()) return answer(1, "评论内容不能为空", null);
                JSONObject c = new JSONObject().put("cid", nextCid++).put("content", content).put("praiseCount", 0)
                        .put("nickname", "玩家" + Math.abs(token.hashCode() % 10000)).put("man", "1")
                        .put("levelKey", b.optString("levelKey")).put("group", b.optString("group"));
                commentsOf(b.optString("levelKey"), b.optString("group")).add(0, c);
                return answer(0, "ok", c);
            }
            case "level/api/commentPraise": {
                String token = b.optString("token");
                if (token.isEmpty() || "null".equals(token)) return answer(401, "请先登录", null);
                for (List<JSONObject> list : comments.values()) {
                    for (JSONObject c : list) {
                        if (String.valueOf(c.get("cid")).equals(b.optString("id"))) {
                            if (!praised.add(token + "|" + b.optString("id"))) return answer(2, "已点赞", null);
                            c.put("praiseCount", c.getInt("praiseCount") + 1);
                            return answer(0, "ok", c);
                        }
                    }
                }
                return answer(1, "评论不存在", null);
            }
            case "statistics/api/reportClientAction":
            case "statistics/api/reportAdAction":
            case "statistics/api/reportErrorLog":
                reports.add(r.path + " " + r.body);
                return answer(0, "ok", null);
            default:
                return null;
        }
    }

    static synchronized Object v3(StubServer.Request r) throws Exception {
        JSONObject b = r.json();
        if (r.path.startsWith("statistics/")) {
            // v3统计接口使用v1签名规则，密钥为KENG_V3_APPKEY
            if (!sign(b, "signature", fixture.getString("v3AppKey")).equals(b.optString("signature"))) {
                return answer(400, "签名错误", null);
            }
            reports.add("v3/" + r.path + " " + r.body);
            return answer(0, "ok", null);
        }
        if (!sign(b, "signature", fixture.getString("v3SignKey")).equals(b.optString("signature"))) {
            return answer(400, "签名错误", null);
        }
        if (r.path.equals("third/nl/idCard/check")) {
            String id = b.optString("idNum").toUpperCase();
            if (b.optString("name").trim().isEmpty() || !validId(id)) return answer(1, "身份信息不匹配", null);
            return answer(0, "ok", null);
        }
        return null;
    }

    static synchronized Object pay(StubServer.Request r) throws Exception {
        String salt = fixture.getString("paySalt");
        if (r.path.equals("api/order/client")) {
            JSONObject b = r.json();
            if (!md5Link(b, "sign", salt).toUpperCase().equals(b.optString("sign"))) return answer(400, "签名错误", null);
            orders.put(b.getString("orderId"), b);
            return answer(0, "ok", null);
        }
        if (r.path.startsWith("api/order/verify/")) {
            String[] parts = r.path.substring("api/order/verify/".length()).split("/");
            JSONObject order = orders.get(parts[0]);
            if (parts.length != 2 || !md5Link(new JSONObject().put("orderId", parts[0]), "sign", salt).equals(parts[1])) {
                return answer(400, "签名错误", null);
            }
            if (order == null) return answer(402, "无此订单", null);
            if (order.optBoolean("delivered")) return answer(401, "已发货", null);
            if (order.optInt("deliveryState") != 1 && !paid.contains(parts[0])) return answer(2, "订单未支付", null);
            order.put("delivered", true);
            return answer(200, "等待发货", null);
        }
        return null;
    }

    static List<JSONObject> commentsOf(String levelKey, String group) {
        List<JSONObject> list = comments.get(levelKey + "|" + group);
        if (list == null) comments.put(levelKey + "|" + group, list = new ArrayList<>());
        return list;
    }

    static JSONObject answer(int code, String message, Object data) throws Exception {
        JSONObject json = new JSONObject().put("code", code).put("message", message).put("msg", message);
        if (data != null) json.put("data", data);
        return json;
    }

    /** md5(sorted "k=v&..." of the non-empty values, without the signature key, + "&" + md5(key)) */
    static String sign(JSONObject b, String signKey, String key) throws Exception {
        return StubServer.md5(link(b, signKey) + "&" + StubServer.md5(key));
    }

    /** md5(sorted "k=v&..." of the non-empty values, without the signature key, + "&" + salt) */
    static String md5Link(JSONObject b, String signKey, String salt) throws Exception {
        return StubServer.md5(link(b, signKey) + "&" + salt);
    }

    static String link(JSONObject b, String signKey) throws Exception {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = b.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!k.equalsIgnoreCase(signKey) && !k.equals("file") && !k.equals("signMethod") && !b.getString(k).isEmpty()) {
                keys.add(k);
            }
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String k : keys) sb.append(sb.length() == 0 ? "" : "&").append(k).append("=").append(b.getString(k));
        return sb.toString();
    }

    /** 18位身份证：出生日期合法且校验码正确 */
    static boolean validId(String id) {
        if (!id.matches("\\d{6}(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9X]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
