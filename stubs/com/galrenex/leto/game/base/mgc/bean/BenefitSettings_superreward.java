// Stand-in for the Leto host's super reward settings bean (as the MGC server sends it).
package com.galrenex.leto.game.base.mgc.bean;

public class BenefitSettings_superreward {
    private int is_allow;
    private int probability;
    private int open_app_wait_time;
    private int user_today_max;
    private int user_max;
    private int show_according_to_liveday;

    public int getIs_allow() {
        return is_allow;
    }

    public int getProbability() {
        return probability;
    }

    public int getOpen_app_wait_time() {
        return open_app_wait_time;
    }

    public int getUser_today_max() {
        return user_today_max;
    }

    public int getUser_max() {
        return user_max;
    }

    public int getShow_according_to_liveday() {
        return show_according_to_liveday;
    }
}
