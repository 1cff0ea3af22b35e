// Stand-in for the Leto host's LoginManager: the Leto user of this device, a guest id made on first use and kept.
package com.galrenex.leto.game.base.login;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class LoginManager {
    private static final String SP = "leto_login";

    public static String getUserId(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(SP, Context.MODE_PRIVATE);
        String id = sp.getString("user_id", null);
        if (id == null) {
            id = "guest" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            sp.edit().putString("user_id", id).apply();
        }
        return id;
    }

    /** A guest has no mobile number until one is bound. */
    public static String getMobile(Context ctx) {
        return ctx.getSharedPreferences(SP, Context.MODE_PRIVATE).getString("mobile", "");
    }
}
