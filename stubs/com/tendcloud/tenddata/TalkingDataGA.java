// Stand-in for the TalkingData Game Analytics SDK (com.tendcloud.tenddata): records every call it receives.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TalkingDataGA {
    /** Every call received, as "Class.method(args)", in order. */
    public static final List<String> calls = new ArrayList<>();

    static void record(String call) {
        calls.add(call);
    }

    public static void init(Context context, String appId, String channel) {
        record("TalkingDataGA.init(" + appId + "," + channel + ")");
    }

    public static void onEvent(String eventId, Map<String, Object> values) {
        record("TalkingDataGA.onEvent(" + eventId + "," + values + ")");
    }
}
