// Stand-in for the WN ad server (WNAdSdk.serverUrl -> wn/): answers a registered app's reward video request for a
// slot of the fixture wn.json with a WN ad response (assets, link, trackers) made for that request; keeps every
// tracker hit (wn/track/...) and serves the ads' apps (wn/apk/<package>.apk).
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class WnService {

    static JSONObject fixture;
    static String base;
    /** tracker paths hit, below wn/track/ */
    public static final List<String> tracks = Collections.synchronizedList(new ArrayList<String>());

    static void register(StubServer server) {
        fixture = StubServer.fixture("wn.json");
        base = server.url("wn/");
        server.route("wn/ad", WnService::ad);
        server.route("wn/track/", r -> {
            tracks.add(r.path);
            return "ok";
        });
        server.route("wn/apk/", r -> new byte[fixture.getInt("apkBytes")]);
    }

    static Object ad(StubServer.Request r) throws Exception {
        JSONObject body = r.json();
        if (!fixture.getJSONArray("apps").toString().contains("\"" + body.optString("app_id") + "\"")) {
            return new JSONObject().put("code", 40001).put("msg", "unknown app " + body.optString("app_id"));
        }
        JSONObject slot = fixture.getJSONObject("slots").optJSONObject(body.optString("slot_id"));
        if (slot == null) return new JSONObject().put("code", 20001).put("msg", "no ad");
        String imp = UUID.randomUUID().toString().substring(0, 8);
        String track = base + "track/" + body.getString("slot_id") + "/" + imp + "/";
        JSONObject asset = new JSONObject().put("id", 1).put("title", slot.getString("title")).put("creative_type", "video")
                .put("duration", slot.getInt("duration")).put("reward_closable_time", slot.getInt("closable"))
                .put("video_url", base + "video/" + body.getString("slot_id") + (body.optInt("orientation") == 1 ? "-v" : "-h") + ".mp4");
        JSONObject link = new JSONObject().put("package_name", slot.getString("package")).put("app_name", slot.getString("app"))
                .put("url", base + "apk/" + slot.getString("package") + ".apk")
                .put("clicktrackers", new JSONArray().put(track + "click"))
                .put("finishplaytrackers", new JSONArray().put(track + "finish"));
        JSONObject nativeAd = new JSONObject().put("ad_id", body.getString("slot_id") + "-1")
                .put("assets", new JSONArray().put(asset)).put("link", link)
                .put("imptrackers", new JSONArray().put(track + "show"));
        return new JSONObject().put("code", 0).put("ad", new JSONObject().put("uuid", UUID.randomUUID().toString())
                .put("impid", imp).put("crid", "c-" + body.getString("slot_id")).put("ad_system", "wn")
                .put("action", slot.getInt("action")).put("extra_info", slot.getJSONObject("reward").toString())
                .put("admnative", nativeAd));
    }
}
