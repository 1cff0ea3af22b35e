// Stand-in for the Leto host's GameStatisticManager: game logs, written to the Leto log (no statistics server here).
package com.galrenex.leto.game.base.statistic;

import android.content.Context;

import com.galrenex.leto.game.base.trace.LetoTrace;

public class GameStatisticManager {

    public static void statisticGameLog(Context ctx, String appId, int event, int compact, int scene, String clientKey,
                                        long duration, int type, String extra, int packageType, String gameVersion,
                                        String json, boolean isStandalone, int a, int b, int c, int d, int e, int f, int g,
                                        String h, int i, Object callback) {
        LetoTrace.d("game log " + StatisticEvent.values()[event] + " app=" + appId + " scene=" + scene + " " + json);
    }
}
