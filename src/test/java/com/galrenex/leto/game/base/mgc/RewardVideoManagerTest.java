package com.galrenex.leto.game.base.mgc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rentebex.AppDriver.idleUntil;

import android.content.Context;

import com.galrenex.leto.game.base.LetoCalls;
import com.galrenex.leto.game.base.http.HttpCallbackDecode;
import com.galrenex.leto.game.base.mgc.model.MGCSharedModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import lib.core.mgcad.MgcApp;
import rentebex.KengTestRunner;

@RunWith(KengTestRunner.class)
public class RewardVideoManagerTest {
    private Context ctx;

    /** The started game's plug-in has read the benefit settings (the video tiers) from the server. */
    @Before
    public void setUp() {
        MgcApp.start(new ArrayList<>());
        idleUntil(() -> MGCSharedModel.benefitSettings != null);
        ctx = RuntimeEnvironment.getApplication();
    }

    private long coinsAfter(int videos) {
        RewardVideoManager.setRewardVideoNumber(ctx, videos);
        return RewardVideoManager.getRewardedVideoCoinNumber(ctx);
    }

    private Object coinsAdded() throws Exception {
        AtomicReference<Object> added = new AtomicReference<>();
        RewardVideoManager.getRewardedVideoCoin(ctx, new HttpCallbackDecode<Map<String, Double>>(ctx, null) {
            @Override
            public void onDataSuccess(Map<String, Double> data) {
                added.set(data.get("add_coins"));
            }
        });
        return LetoCalls.await(added);
    }

    @Test
    public void aNewUsersVideosEarnTheCoinsOfTheTierTheyReach() throws Exception {
        RewardVideoManager.setRewardVideoNumber(ctx, 0);
        for (int i = 0; i < 3; i++) RewardVideoManager.addRewardVideoNumber(ctx);
        assertEquals(3, ctx.getSharedPreferences("sp_user_video", 0).getLong("user_video_number", -1));
        assertEquals(300.0, coinsAdded());
        RewardVideoManager.setRewardVideoNumber(ctx, 6);
        assertEquals(100.0, coinsAdded());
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
