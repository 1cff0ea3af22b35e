package lib.core.mgcad;

import static lib.core.mgcad.MgcApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rentebex.AppDriver.*;

import android.view.ViewGroup;
import android.widget.TextView;

import com.pelridex.sdk.WNAdSdk;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rentebex.KengTestRunner;
import rentebex.baseframe.kengsdk.GameActivity;
import rentebex.core.KengSDK;
import rentebex.core.KengSDKEvents;
import rentebex.listeners.VideoAdListener;
import rentebex.utils.SharedObject;
import stubserver.JmAdService;
import stubserver.LetoService;
import stubserver.WnService;

@RunWith(KengTestRunner.class)
public class SDKVideoApi2Test {
    private final List<String> video = new ArrayList<>();
    private GameActivity game;

    private void startGame() {
        game = start(new ArrayList<>());
        KengSDKEvents.setVideoAdListener(new VideoAdListener() {
            public void onChannel() {
                video.add("channel");
            }

            public void onReward() {
                video.add("reward");
            }

            public void onShow() {
                video.add("show");
            }

            public void onError(int code, String msg) {
                video.add("error " + code);
            }

            public void onDataResuest() {
            }
        });
        idleUntil(() -> KengSDK.getInstance().isAvailable("VIDEO_AD"));
    }

    @Test
    public void aVideoWatchedToTheEndRewardsCountsItsEcpmAndTheSpareIsNext() {
        startGame();
        call("openSuperVideo");
        KengSDK.getInstance().showVideoAd("VIDEO_AD");
        ViewGroup page = top(game);
        assertEquals("天天跑酷 · 激励视频", ((TextView) page.getChildAt(0)).getText().toString());
        assertEquals(1, SharedObject.getInt("mgc_show_video"));
        idleFor(15000);
        tap(page.getChildAt(1));

        assertEquals(List.of("show", "reward"), video);
        assertEquals(0, SharedObject.getInt("mgc_show_video"));
        assertEquals("1500", call("getNowEcpm"));
        assertEquals("1500", call("getEcpm"));
        assertEquals("1", call("getVideoShowTime"));
        // one show of ecpm 1500 (fen per thousand) earned 1.5 fen
        idleUntil(() -> "1.5".equals(call("getNowArpu")));
        // the ad preloaded at the show is the next one
        idleUntil(() -> KengSDK.getInstance().isAvailable("VIDEO_AD"));
        assertTrue(WnService.tracks.stream().anyMatch(t -> t.endsWith("/finish")));
    }

    @Test
    public void aVideoClosedEarlyGivesTheChannelCallbackAndNoReward() {
        startGame();
        KengSDK.getInstance().showVideoAd("VIDEO_AD");
        ViewGroup page = top(game);
        tap(page.getChildAt(0));
        idleFor(5000);
        tap(page.getChildAt(1));
        assertEquals(List.of("show", "channel"), video);
        assertTrue(WnService.tracks.stream().anyMatch(t -> t.endsWith("/click")));
    }

    @Test
    public void theSparesFailedLoadLeavesTheShownVideoToReward() {
        startGame();
        WNAdSdk.serverUrl = "http://127.0.0.1:1/wn/";
        KengSDK.getInstance().showVideoAd("VIDEO_AD");
        ViewGroup page = top(game);
        idleUntil(() -> video.contains("error 404"));
        idleFor(15000);
        tap(page.getChildAt(1));
        assertEquals(List.of("show", "error 404", "reward"), video);
    }

    @Test
    public void huijuVideosPlayOneAfterAnotherEachRewarding() throws Exception {
        JSONArray sources = LetoService.fixture.getJSONArray("adConfig");
        sources.remove(0);
        sources.remove(0); // no WN or Pangle source: Huiju (the JM SDK) gives the videos
        startGame();
        for (int n = 1; n <= 3; n++) {
            Thread.sleep(1000); // SDKVideoApi2 shows at most one video a second (wall clock)
            KengSDK.getInstance().showVideoAd("VIDEO_AD");
            long loads = n + 1;
            // the spare loaded at the show is in before the video plays on
            idleUntil(() -> JmAdService.events.stream().filter(e -> e.optInt("step") == 3).count() == loads);
            idleFor(15000);
            ShadowDialog.getLatestDialog().dismiss();
            idleUntil(() -> KengSDK.getInstance().isAvailable("VIDEO_AD"));
        }
        assertEquals(List.of("show", "reward", "show", "reward", "show", "reward"), video);
    }
}
