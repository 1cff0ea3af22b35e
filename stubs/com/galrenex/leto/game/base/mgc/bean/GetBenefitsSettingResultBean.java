// Stand-in for the Leto host's benefit settings bean (as the MGC server sends it): the video task tiers.
package com.galrenex.leto.game.base.mgc.bean;

import java.util.List;

public class GetBenefitsSettingResultBean {
    private List<BenefitSettings_video_task> video_task_config;

    public List<BenefitSettings_video_task> getVideo_task_config() {
        return video_task_config;
    }
}
