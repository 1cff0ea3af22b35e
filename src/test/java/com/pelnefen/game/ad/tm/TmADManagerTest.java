package com.pelnefen.game.ad.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static rentebex.AppDriver.*;

import android.app.Application;

import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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

    private final List<Object> answers = new CopyOnWriteArrayList<>();
    private final AdInfoListener listener = new AdInfoListener() {
        public void onAdError(ADError error) {
            answers.add(error.msg);
        }

        public void onAdLoaded(List<AdMetaInfo> list) {
            answers.add(list);
        }

        public void onAdShow(AdMetaInfo ad) {
        }

        public void onAdClick(NativeUnifiedADData data, AdMetaInfo ad) {
        }

        public void onGDTEventStatusChanged(int status) {
        }
    };

    private static Application tm() {
        Application app = RuntimeEnvironment.getApplication();
        AdConfig tm = new AdConfig();
        tm.app_id = "105010";
        TmADManager.init(app, tm);
        return app;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theDownloadAppListLoadsAndItsFirstAdIsPicked() {
        Application app = tm();
        TmADManager.loadTmDownloadAppList(app, new TmDownloadAD(3), listener);
        idleUntil(() -> !answers.isEmpty());
        List<AdMetaInfo> ads = (List<AdMetaInfo>) answers.get(0);
        assertSame(ads.get(0), TmADManager.mTmADManager.getAdEntity(app, ads));
    }

    @Test
    public void aDownloadAppListOfATaskTypeWithoutAdsEndsInAnError() {
        TmADManager.loadTmDownloadAppList(tm(), 105, new TmDownloadAD(3), listener);
        idleUntil(() -> !answers.isEmpty());
        assertEquals(List.of("[AdConfig ：AdConfig{taskType=105}] Ad Not Config "), answers);
    }

    private static String logs() {
        return ShadowLog.getLogsForTag(TmADManager.TAG).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }
}
