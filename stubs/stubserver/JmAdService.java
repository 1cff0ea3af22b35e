// Stand-in for the JM (聚媒) ad server: answers the SDK config of a known app and each ad request with the slot's
// platforms and JM creatives from jm.json ("{server}" in them becomes this server's address); keeps the requests,
// events, records, reward callbacks and tracking hits the SDK sends; the creatives' files under track/ are made on
// request: .png and .gif images, .mp4 and .apk of 64 KB, landing/ pages with a title.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public class JmAdService {
    static JSONObject fixture;
    public static final List<JSONObject> adRequests = Collections.synchronizedList(new ArrayList<JSONObject>());
    public static final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());
    public static final List<JSONObject> records = Collections.synchronizedList(new ArrayList<JSONObject>());
    public static final List<JSONObject> rewards = Collections.synchronizedList(new ArrayList<JSONObject>());
    public static final List<String> tracked = Collections.synchronizedList(new ArrayList<String>());

    static void register(StubServer server) {
        fixture = StubServer.fixture("jm.json");
        server.route("jm/", JmAdService::handle);
    }

    static Object handle(StubServer.Request r) throws Exception {
        if (r.path.startsWith("track/")) {
            tracked.add(r.path.substring(6));
            return media(r.path.substring(6));
        }
        JSONObject body = r.json();
        switch (r.path) {
            case "config": {
                JSONObject app = fixture.getJSONObject("apps").optJSONObject(body.optString("appId"));
                return app == null ? new JSONObject().put("code", 1).put("msg", "unknown app")
                        : new JSONObject().put("code", 0).put("data", app);
            }
            case "ad":
                adRequests.add(body);
                return ad(body);
            case "event":
                events.add(body);
                return new JSONObject().put("code", 0);
            case "record":
                records.add(body);
                return new JSONObject().put("code", 0);
            case "reward":
                rewards.add(body);
                return new JSONObject().put("code", 0);
            default:
                return null;
        }
    }

    static Object media(String path) throws Exception {
        String type = path.substring(path.lastIndexOf('.') + 1);
        if (type.equals("png") || type.equals("gif")) {
            BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(new Color(path.hashCode()));
            g.fillRect(0, 0, 160, 90);
            g.setColor(Color.WHITE);
            g.drawString(path, 8, 48);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, type, out);
            return out.toByteArray();
        }
        if (type.equals("mp4") || type.equals("apk")) return new byte[64 * 1024];
        if (path.startsWith("landing/")) return "<html><head><title>" + path + "</title></head><body>" + path + "</body></html>";
        return "";
    }

    static JSONObject ad(JSONObject request) throws Exception {
        JSONObject slot = fixture.getJSONObject("slots").optJSONObject(request.optString("slotId"));
        if (slot == null || !fixture.getJSONObject("apps").has(request.optString("appId"))) {
            return new JSONObject().put("code", 1).put("msg", "no ad");
        }
        Thread.sleep(slot.optLong("delay"));
        JSONObject answer = new JSONObject(slot.toString().replace("{server}", StubServer.get().url("jm/"))).put("code", 0);
        JSONObject data = answer.has("jm") ? answer.getJSONObject("jm").optJSONObject("data") : null;
        int count = request.optInt("count", 1);
        if (data != null && request.optInt("adType") == 1 && data.getJSONArray("list").length() > count) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < count; i++) list.put(data.getJSONArray("list").get(i));
            data.put("list", list);
        }
        return answer;
    }
}
