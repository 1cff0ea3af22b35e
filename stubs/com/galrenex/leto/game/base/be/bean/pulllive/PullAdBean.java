// Stand-in for the Leto host's PullAdBean: an app the Leto server asks the user to open again ("拉活") for coins,
// with the user's progress on it.
package com.galrenex.leto.game.base.be.bean.pulllive;

public class PullAdBean {
    public int awaken_id;
    public String awaken_name;
    public String package_name;
    public int day_count;
    public int life_count;
    public int videocoin_count;
    public int begin_liveday;
    public int day_complete_number;

    @Override
    public String toString() {
        return "PullAdBean{" + awaken_id + " " + awaken_name + " " + package_name + " " + day_complete_number + "/" + day_count + "}";
    }
}
