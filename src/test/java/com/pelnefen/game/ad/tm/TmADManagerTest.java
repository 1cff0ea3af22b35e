package com.pelnefen.game.ad.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rentebex.AppDriver.*;

import android.app.Application;

import com.galrenex.leto.game.base.be.bean.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import rentebex.KengTestRunner;
import stubserver.TmService;

@RunWith(KengTestRunner.class)
public class TmADManagerTest {

    @Test
    public void coinTasksAreListedSubmittedOnceADayAndCheckedForTheUsersAccount() {
        Application app = RuntimeEnvironment.getApplication();
        AdConfig tm = new AdConfig();
        tm.app_id = "105010";
        TmADManager.init(app, tm);

        TmADManager.getTmTaskList(app);
        idleUntil(() -> TmADManager.getTmRecentTaskNumber() == 2);
        TmADManager.submitTmTaskList(app);
        idleUntil(() -> logs().contains("submit task"));
        assertEquals(List.of(350), List.copyOf(TmService.coins.values()));
        TmADManager.submitTmTaskList(app);
        idleUntil(() -> logs().contains("errorCode:2"));
        assertEquals(List.of(350), List.copyOf(TmService.coins.values()));

        TmADManager.checkTmTaskList(app);
        idleUntil(() -> logs().contains("check task"));
        String check = logs().substring(logs().indexOf("check task"));
        assertEquals(3, check.split("errorCode:0").length - 1);
        assertTrue(check.contains("coinNum:200"));
    }

    private static String logs() {
        return ShadowLog.getLogsForTag(TmADManager.TAG).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }
}
