// Stand-in for the Leto host's ARPU bean (as the MGC server sends it): the user's ad income (yuan) and ad shows.
package com.galrenex.leto.game.base.mgc.bean;

public class GetUserArpuResultBean {
    private float total_income;
    private int total_times;
    private String mgcu;

    public float getTotal_income() {
        return total_income;
    }

    public int getTotal_times() {
        return total_times;
    }

    public String getMgcu() {
        return mgcu;
    }
}
