// Stand-in for Tencent TMSDK's checked ad request (com.tmsdk.module.coin.CmpAdConfig): asks the TMSDK server where
// the ads of the request's task type are served; valid when the server has a place for them.
package com.tmsdk.module.coin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class CmpAdConfig {
    static final long TIMEOUT_MS = 5000;
    final AdRequestData data;

    public CmpAdConfig(AdConfig config) {
        this(config, TIMEOUT_MS);
    }

    CmpAdConfig(AdConfig config, long timeoutMs) {
        JSONObject req = new JSONObject();
        JSONObject answer = null;
        try {
            req.put("taskType", config.taskType);
            for (String key : config.otherInput.keySet()) req.put(key, String.valueOf(config.otherInput.get(key)));
            answer = TMSDKContext.post("adconfig", req, timeoutMs);
        } catch (Exception e) {
            TMSDKContext.log("adconfig: " + e);
        }
        if (answer == null) {
            data = null;
            return;
        }
        data = new AdRequestData();
        data.positionId = answer.optInt("positionId");
        data.business = answer.optString("business");
        data.positionFormatTypes = new ArrayList<>();
        JSONArray formats = answer.optJSONArray("positionFormatTypes");
        for (int i = 0; formats != null && i < formats.length(); i++) data.positionFormatTypes.add(formats.optInt(i));
    }

    public static boolean valid(CmpAdConfig config) {
        return config != null && config.data != null;
    }
}
