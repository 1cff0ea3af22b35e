// Stand-in for the Leto host's AdConfig: one configured ad source (id, type, platform), with the platform account
// (app id/token), its placement ids per ad type and the values the host reports with its ads.
package com.galrenex.leto.game.base.be.bean;

public class AdConfig {
    public static final int TYPE_INTERSTITIAL = 2;
    public static final int TYPE_SPLASH = 3;
    public static final int TYPE_VIDEO = 4;
    public int id;
    public int type;
    public String platform;
    public String app_id;
    public String app_token;
    public String banner_pos_id;
    public String interstitial_pos_id;
    public String splash_pos_id;
    public String video_pos_id;
    public int ecpm;
    public int self_render;
    public boolean is_default;
    public String request_tag;
    public int strategy_index;

    public String getPlatform() {
        return platform;
    }

    /** The placement id of this source's ad type. */
    public String getPosId() {
        return type == TYPE_VIDEO ? video_pos_id : type == TYPE_INTERSTITIAL ? interstitial_pos_id
                : type == TYPE_SPLASH ? splash_pos_id : banner_pos_id;
    }

    public int getEcpmPrice() {
        return ecpm;
    }

    public int getStrategyIndex() {
        return strategy_index;
    }

    public boolean isDefault() {
        return is_default;
    }

    public String getRequestTag() {
        return request_tag;
    }

    public boolean isSelfRender() {
        return self_render == 1;
    }

    public int getSelf_render() {
        return self_render;
    }
}
