// Stand-in for the ShanHu / discovery ad server behind Tencent's Shark channel: answers each Jce request that
// ServiceCenter's Shark stand-in posts as JSON to shark/<cmd>: 4004 builds ads for the positions asked for from the
// fixture shanhu.json (as many as advNum, in the formats and sizes asked, with show/click track URLs), 4003 keeps ad
// reports, 4005 keeps third-party SDK reports. Also serves the ads' pictures (shanhu/img/WxH/...) drawn at that size
// and keeps every track URL hit (shanhu/track/...).
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

public class ShanHuService {

    static JSONObject fixture;
    static String base;
    /** ad reports (command 4003 items) */
    public static final List<JSONObject> adReports = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** third-party SDK reports (command 4005 items) */
    public static final List<JSONObject> sdkReports = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** track URL paths hit, below shanhu/track/ */
    public static final List<String> tracks = Collections.synchronizedList(new ArrayList<String>());

    static void register(StubServer server) {
        fixture = StubServer.fixture("shanhu.json");
        base = server.url("shanhu/");
        server.route("shark/", ShanHuService::shark);
        server.route("shanhu/img/", ShanHuService::image);
        server.route("shanhu/track/", r -> {
            tracks.add(r.path);
            return "ok";
        });
    }

    static Object shark(StubServer.Request r) throws Exception {
        JSONObject body = r.json();
        switch (r.path) {
            case "4004": {
                JSONObject ads = new JSONObject();
                JSONArray positions = body.getJSONArray("positions");
                for (int i = 0; i < positions.length(); i++) {
                    JSONObject p = positions.getJSONObject(i);
                    JSONArray list = adsFor(p);
                    if (list.length() > 0) ads.put("" + p.getInt("positionId"), list);
                }
                return new JSONObject().put("ads", ads);
            }
            case "4003":
                for (int i = 0; i < body.getJSONArray("items").length(); i++) adReports.add(body.getJSONArray("items").getJSONObject(i));
                return new JSONObject();
            case "4005":
                for (int i = 0; i < body.getJSONArray("items").length(); i++) sdkReports.add(body.getJSONArray("items").getJSONObject(i));
                return new JSONObject().put("result", 0);
            default:
                return null;
        }
    }

    static JSONArray adsFor(JSONObject request) throws Exception {
        JSONArray out = new JSONArray();
        int pos = request.getInt("positionId");
        JSONObject served = fixture.getJSONObject("positions").optJSONObject("" + pos);
        if (served == null) return out;
        JSONObject extras = request.optJSONObject("extras");
        JSONArray size = fixture.getJSONArray("defaultSize");
        int w = extras == null ? 0 : extras.optInt("100006"), h = extras == null ? 0 : extras.optInt("100007");
        if (w <= 0 || h <= 0) {
            w = size.getInt(0);
            h = size.getInt(1);
        }
        JSONArray formats = request.optJSONArray("positionFormatTypes");
        long expire = System.currentTimeMillis() / 1000 + served.optLong("ttl", fixture.getLong("ttl"));
        JSONArray materials = served.getJSONArray("ads");
        for (int i = 0; i < Math.min(request.optInt("advNum", 1), materials.length()); i++) {
            JSONObject m = materials.getJSONObject(i);
            long id = m.getLong("id");
            JSONObject content = new JSONObject().put("adId", id).put("expireTime", expire);
            int style = formats == null || formats.length() == 0 ? 0 : formats.getInt(i % formats.length());
            content.put("displayInfo", new JSONObject().put("style", new JSONObject().put("styleId", style))
                    .put("colors", colors()));
            JSONObject ad = new JSONObject().put("content", content)
                    .put("logInfo", bytes("pos=" + pos + "&ad=" + id)).put("dataSource", 1);
            JSONObject sdk = m.optJSONObject("sdk");
            if (sdk != null) {
                ad.put("extraParams", new JSONObject().put("sdkType", "" + sdk.getInt("type"))
                        .put("sdkAppId", sdk.getString("appId")).put("sdkPosId", sdk.getString("posId")));
            } else {
                String img = base + "img/" + w + "x" + h + "/" + id;
                String pkg = m.optString("package");
                content.put("material", new JSONObject().put("mainTitle", m.getString("title"))
                        .put("subTitle", m.getString("subTitle")).put("buttonText", m.getString("button"))
                        .put("appName", m.optString("app")).put("packageName", pkg)
                        .put("iconUrl", base + "img/96x96/" + id + "-icon.png")
                        .put("imageUrl", img + "-1.png")
                        .put("secondImageUrl", m.getInt("images") > 1 ? img + "-2.png" : "")
                        .put("thirdImageUrl", m.getInt("images") > 2 ? img + "-3.png" : "")
                        .put("downloadUrl", pkg.isEmpty() ? base + "page/" + id : base + "apk/" + pkg + ".apk"));
                String track = base + "track/" + pos + "/" + id;
                content.put("reportParams", new JSONObject()
                        .put("1", new JSONArray().put(track + "/show"))
                        .put("4", new JSONArray().put(track + "/click/__DOWN_X__/__DOWN_Y__/__UP_X__/__UP_Y__")));
            }
            out.put(ad);
        }
        return out;
    }

    static JSONObject colors() throws Exception {
        JSONObject out = new JSONObject(), colors = fixture.getJSONObject("colors");
        for (Iterator<String> it = colors.keys(); it.hasNext(); ) {
            String k = it.next();
            out.put(k, new JSONObject().put("value", colors.getString(k)));
        }
        return out;
    }

    static JSONArray bytes(String text) {
        JSONArray out = new JSONArray();
        for (byte c : text.getBytes(StandardCharsets.UTF_8)) out.put(c);
        return out;
    }

    /** A PNG of the size named in the path, e.g. "640x360/110101-1.png". */
    static Object image(StubServer.Request r) throws Exception {
        String[] wh = r.path.substring(0, r.path.indexOf('/')).split("x");
        BufferedImage img = new BufferedImage(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), BufferedImage.TYPE_INT_RGB);
        int rgb = r.path.hashCode() & 0xffffff;
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
