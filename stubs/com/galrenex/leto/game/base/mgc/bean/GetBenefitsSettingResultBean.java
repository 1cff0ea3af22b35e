// Stand-in for the Leto host's benefit settings bean (as the MGC server sends it): super reward, video task tiers and
// coins per yuan.
package com.galrenex.leto.game.base.mgc.bean;

import java.util.List;

public class GetBenefitsSettingResultBean {
    private BenefitSettings_superreward super_reward;
    private List<BenefitSettings_video_task> video_task_config;
    private int coin_rmb_ratio;

    public BenefitSettings_superreward getSuperReward() {
        return super_reward;
    }

    public List<BenefitSettings_video_task> getVideo_task_config() {
        return video_task_config;
    }

    public int getCoin_rmb_ratio() {
        return coin_rmb_ratio;
    }
}
