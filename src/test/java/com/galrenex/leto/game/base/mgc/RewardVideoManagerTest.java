package com.galrenex.leto.game.base.mgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galrenex.leto.game.base.LetoCalls;
import com.galrenex.leto.game.base.http.HttpCallbackDecode;
import com.galrenex.leto.game.base.mgc.bean.GetBenefitsSettingResultBean;
import com.galrenex.leto.game.base.mgc.model.MGCSharedModel;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import rentebex.KengTestRunner;

@RunWith(KengTestRunner.class)
public class RewardVideoManagerTest {
    private static final String SETTINGS = "{video_task_config:["
            + "{live_day:0,video_reward_list:[{video_num_min:0,video_num_max:5,reward_coins:300},"
            + "{video_num_min:5,video_num_max:10,reward_coins:100}]},"
            + "{live_day:1,video_reward_list:[{video_num_min:0,video_num_max:10,reward_coins:50},"
            + "{video_num_min:10,video_num_max:30,reward_coins:20}]}]}";
    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        MGCSharedModel.benefitSettings = new Gson().fromJson(SETTINGS, GetBenefitsSettingResultBean.class);
        MGCSharedModel.coinRmbRatio = 10000;
    }

    private long coinsAfter(int videos) {
        RewardVideoManager.setRewardVideoNumber(ctx, videos);
        return RewardVideoManager.getRewardedVideoCoinNumber(ctx);
    }

    @Test
    public void countsTodaysVideosAndRewardsTheTierTheyReach() throws Exception {
        MGCSharedModel.userLiveDay = 1;
        RewardVideoManager.setRewardVideoNumber(ctx, 0);
        RewardVideoManager.addRewardVideoNumber(ctx);
        RewardVideoManager.addRewardVideoNumber(ctx);
        assertEquals(2, ctx.getSharedPreferences("sp_user_video", 0).getLong("user_video_number", -1));
        assertEquals(2, RewardVideoManager.getRewardedVideoNumber(ctx));

        AtomicReference<Object> added = new AtomicReference<>();
        RewardVideoManager.getRewardedVideoCoin(ctx, new HttpCallbackDecode<Map<String, Double>>(ctx, null) {
            @Override
            public void onDataSuccess(Map<String, Double> data) {
                added.set(data.get("add_coins"));
            }
        });
        assertEquals(50.0, LetoCalls.await(added));
    }

    @Test
    public void picksTiersByLiveDayAndVideoCount() {
        MGCSharedModel.userLiveDay = 1;
        assertEquals(50, coinsAfter(10));
        assertEquals(20, coinsAfter(11));
        assertEquals(20, coinsAfter(99));
        MGCSharedModel.userLiveDay = 7;
        assertEquals(50, coinsAfter(1));

        MGCSharedModel.userLiveDay = 0;
        MGCSharedModel.todayCoin = 1000;
        assertEquals(300, coinsAfter(4));
        assertEquals(2000, coinsAfter(5));
        MGCSharedModel.todayCoin = 2900;
        assertEquals(300, coinsAfter(5));

        RewardVideoManager.setUserLiveDay(ctx, 1);
        RewardVideoManager.setRewardVideoNumber(ctx, 3);
        assertEquals(50, RewardVideoManager.getLiveDayVideoReward(ctx).getReward_coins());
        MGCSharedModel.userLiveDay = 1;
        assertEquals(7, RewardVideoManager.getLeftVideoNumber(ctx));
        RewardVideoManager.setRewardVideoNumber(ctx, 10);
        assertTrue(RewardVideoManager.getLiveDayVideoReward(ctx).isEnd());
        assertEquals(20, RewardVideoManager.getLiveDayVideoReward(ctx).getReward_coins());
        assertEquals(30, RewardVideoManager.getLeftVideoNumber(ctx));

        MGCSharedModel.benefitSettings = null;
        assertEquals(0, coinsAfter(3));
    }
}
