// Stand-in for the Leto host's AdConfig: one configured ad source (id, type, platform).
package com.galrenex.leto.game.base.be.bean;

public class AdConfig {
    public int id;
    public int type;
    public String platform;

    public String getPlatform() {
        return platform;
    }
}
