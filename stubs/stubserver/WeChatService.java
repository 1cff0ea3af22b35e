// Stand-in for WeChat's sign-in service (WXEntryActivity.userInfoUrl): the user info of the WeChat user a login
// code was issued to. It keeps no users: the user is made from the code it receives (openid its MD5, a nickname,
// sex and avatar picture from that); an empty code is refused as WeChat refuses an invalid one.
package stubserver;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class WeChatService {

    static void register(StubServer server) {
        server.route("wx/userinfo", r -> {
            String code = r.query == null || !r.query.startsWith("code=") ? ""
                    : URLDecoder.decode(r.query.substring(5), StandardCharsets.UTF_8);
            if (code.isEmpty()) return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
            String openid = StubServer.md5(code);
            return new JSONObject().put("openid", openid).put("nickname", "微信用户" + code)
                    .put("sex", openid.charAt(0) % 2 + 1).put("headimgurl", server.url("wx/avatar/" + openid + ".png"));
        });
        server.route("wx/avatar/", r -> JmAdService.media(r.path));
    }
}
