// Stand-in for the Leto host's LetoAdInfo: what the host tells about an ad it shows (source, placement, ecpm).
package com.galrenex.leto.game.base.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class LetoAdInfo {
    private String adAppId;
    private String adPlatform;
    private int adPlatformId;
    private String adPlaceId;
    private String adsourceId;
    private int ecpm;
    private String adSourceName;
    private int adSourceIndex;
    private boolean isDefault;
    private String requestTag;
    private boolean selfRender;
    private boolean videoPlayEnd;

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public void setAdPlatform(String adPlatform) {
        this.adPlatform = adPlatform;
    }

    public void setAdPlatformId(int adPlatformId) {
        this.adPlatformId = adPlatformId;
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setAdsourceId(String adsourceId) {
        this.adsourceId = adsourceId;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public void setAdSourceName(String adSourceName) {
        this.adSourceName = adSourceName;
    }

    public void setAdSourceIndex(int adSourceIndex) {
        this.adSourceIndex = adSourceIndex;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public void setSelfRender(boolean selfRender) {
        this.selfRender = selfRender;
    }

    public void setVideoPlayEnd(boolean videoPlayEnd) {
        this.videoPlayEnd = videoPlayEnd;
    }

    public boolean isVideoPlayEnd() {
        return videoPlayEnd;
    }

    /** The fields the host hands to the game with its ad events and to its server with its dots. */
    public JSONObject toJson() {
        try {
            return new JSONObject().put("adAppId", adAppId).put("adPlatform", adPlatform).put("adPlatformId", adPlatformId)
                    .put("adPlaceId", adPlaceId).put("adsourceId", adsourceId).put("ecpm", ecpm)
                    .put("adSourceName", adSourceName).put("adSourceIndex", adSourceIndex).put("isDefault", isDefault)
                    .put("requestTag", requestTag).put("selfRender", selfRender);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
