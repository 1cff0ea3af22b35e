// Stand-in for the Leto host's user coin bean (as the MGC server sends it): coins and super-double state.
package com.galrenex.leto.game.base.mgc.bean;

public class GetUserCoinResultBean {
    private SuperDoubleStatus super_double_status;

    public SuperDoubleStatus getSuper_double_status() {
        return super_double_status;
    }

    public static class SuperDoubleStatus {
        private int surplus_num;
        private int user_finish_num;
        private int alluser_today_finish_num;

        public int getSurplus_num() {
            return surplus_num;
        }

        public int getUser_finish_num() {
            return user_finish_num;
        }

        public int getAlluser_today_finish_num() {
            return alluser_today_finish_num;
        }
    }
}
