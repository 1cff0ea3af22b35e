// Stand-in for the Leto host's video task bean: for one day of play, the coin reward per range of videos watched.
package com.galrenex.leto.game.base.mgc.bean;

import java.util.List;

public class BenefitSettings_video_task {
    private int live_day;
    private List<VideoReward> video_reward_list;

    public int getLive_day() {
        return live_day;
    }

    public List<VideoReward> getVideo_reward_list() {
        return video_reward_list;
    }

    public static class VideoReward {
        private int video_num_min;
        private int video_num_max;
        private int reward_coins;
        private boolean end;

        public int getVideo_num_min() {
            return video_num_min;
        }

        public int getVideo_num_max() {
            return video_num_max;
        }

        public int getReward_coins() {
            return reward_coins;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
