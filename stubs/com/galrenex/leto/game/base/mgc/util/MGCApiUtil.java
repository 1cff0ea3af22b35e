// Stand-in for the Leto host's MGCApiUtil: MGC server calls (SdkApi URLs) for the current Leto user.
package com.galrenex.leto.game.base.mgc.util;

import android.content.Context;

import com.galrenex.leto.game.base.http.HttpCallbackDecode;
import com.galrenex.leto.game.base.http.HttpParamsBuild;
import com.galrenex.leto.game.base.http.SdkApi;
import com.galrenex.leto.game.base.login.LoginManager;
import com.galrenex.leto.game.base.utils.BaseAppUtil;
import com.google.gson.JsonObject;
import com.kymjs.rxvolley.RxVolley;

public class MGCApiUtil {

    /** Adds {@code coin} coins to the user's account for {@code addType} (51: a rewarded video). */
    public static void addCoin(Context ctx, String gameId, int coin, String title, int addType, HttpCallbackDecode callback) {
        JsonObject req = new JsonObject();
        req.addProperty("mgcu", LoginManager.getUserId(ctx));
        req.addProperty("channel_id", BaseAppUtil.getChannelID(ctx));
        req.addProperty("game_id", gameId);
        req.addProperty("coin", coin);
        req.addProperty("title", title);
        req.addProperty("add_type", addType);
        new RxVolley.Builder().url(SdkApi.addCoin()).params(new HttpParamsBuild(req.toString(), false).getHttpParams())
                .callback(callback).doTask();
    }
}
