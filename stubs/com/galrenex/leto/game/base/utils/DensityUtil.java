// Stand-in for the Leto host's DensityUtil: dp to pixels on this screen.
package com.galrenex.leto.game.base.utils;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
}
