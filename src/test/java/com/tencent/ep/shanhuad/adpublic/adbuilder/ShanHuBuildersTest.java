package com.tencent.ep.shanhuad.adpublic.adbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.H5BrowserListener;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import rentebex.KengTestRunner;
import stubserver.ShanHuService;

@RunWith(KengTestRunner.class)
public class ShanHuBuildersTest {
    private final List<String> opened = new ArrayList<>();
    private final Recorder recorder = new Recorder();
    private Activity activity;

    @Before
    public void initShanHu() {
        ShanHuAD.init(RuntimeEnvironment.getApplication(), new H5BrowserListener() {
            @Override
            public void openAppDetailPage(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel) {
                opened.add("app " + adMetaInfo.getPackageName());
            }

            @Override
            public void openH5(String url) {
                opened.add("h5 " + url);
            }
        }, 8888);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the window manager tells the app its window is on screen
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nativeAdLoadsThenReportsShowAndClick() {
        ADNative ad = new ADNative();
        ad.load(recorder, Collections.singletonList(new AdID(1101, null, 640, 320)));
        await(() -> recorder.loaded != null);
        AdMetaInfo meta = recorder.loaded.get(0);
        assertEquals("开心消消乐", meta.title);
        assertEquals(297, meta.templateType);
        assertEquals(3, meta.imageList.size());
        assertTrue(meta.image, meta.image.contains("/img/640x320/"));

        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        ad.registerViewForInteraction(box);
        await(() -> recorder.shown != null);
        assertSame(meta, recorder.shown);
        box.performClick();
        assertSame(meta, recorder.clicked);
        assertEquals(Arrays.asList("app com.example.xiaoxiaole"), opened);
        await(() -> ShanHuService.tracks.contains("1101/110101/show")
                && ShanHuService.tracks.contains("1101/110101/click/-999/-999/-999/-999")
                && phases(1101).equals(Arrays.asList(1, 4)));
    }

    @Test
    public void downloadAdsLoadUpToTheNumberAskedAndRegisterOneView() {
        ADDownLoad download = new ADDownLoad(3);
        download.load(activity, recorder, Collections.singletonList(new AdID(1103, null, 968, 300)));
        await(() -> recorder.loaded != null);
        assertEquals(3, recorder.loaded.size());
        AdMetaInfo second = recorder.loaded.get(1);
        assertEquals(258, second.templateType);
        assertEquals("com.example.browser", second.getPackageName());
        assertTrue(second.getDownLoadUrl().endsWith("/apk/com.example.browser.apk"));

        List<AdMetaInfo> cached = new Gson().fromJson(new Gson().toJson(recorder.loaded),
                new TypeToken<List<AdMetaInfo>>() {}.getType());
        assertEquals(second.uniqueKey, cached.get(1).uniqueKey);
        assertEquals(second.getDownLoadUrl(), cached.get(1).getDownLoadUrl());

        NativeAdContainer container = new NativeAdContainer(activity);
        FrameLayout button = new FrameLayout(activity);
        container.addView(button);
        activity.setContentView(container);
        download.registerViewForInteraction(second, container, button);
        await(() -> recorder.shown != null);
        assertSame(second, recorder.shown);
        button.performClick();
        assertSame(second, recorder.clicked);
        assertEquals(Arrays.asList("app com.example.browser"), opened);
    }

    @Test
    public void fullScreenVideoPlaysThroughKuaishouAndReportsEachState() {
        List<String> events = new ArrayList<>();
        ADFullScreenVideo video = new ADFullScreenVideo();
        video.load(new FsRecorder(events), new AdID(1102, null, 0, 0));
        await(() -> events.contains("loaded"));
        video.showAD(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup page = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        page.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        page.getChildAt(1).performClick();
        assertEquals(Arrays.asList("loaded", "start", "click", "end", "dismiss"), events);
        await(() -> ShanHuService.sdkReports.size() == 5);
        List<Integer> states = new ArrayList<>();
        for (JSONObject item : ShanHuService.sdkReports) {
            assertEquals("900100001", item.optString("gdtPositionId"));
            assertEquals("1102", item.optString("positionId"));
            assertEquals(8888, item.optInt("subProductId"));
            states.add(item.optInt("reportState"));
        }
        Collections.sort(states);
        assertEquals(Arrays.asList(3, 6, 7, 8, 10), states);
    }

    @Test
    public void anUnservedPositionOrAnUnreachableServerGivesError100() {
        List<String> events = new ArrayList<>();
        new ADFullScreenVideo().load(new FsRecorder(events), new AdID(4040, null, 0, 0));
        await(() -> !events.isEmpty());
        assertEquals(Arrays.asList("error 100"), events);
        new ADNative().load(recorder, Collections.singletonList(new AdID(4040, null, 0, 0)));
        await(() -> recorder.error != null);
        assertEquals(100, recorder.error.code);

        recorder.error = null;
        ServiceCenter.sharkUrl = "http://127.0.0.1:1/shark/";
        new ADDownLoad().load(activity, recorder, Collections.singletonList(new AdID(1103, null, 968, 300)));
        await(() -> recorder.error != null);
        assertEquals(100, recorder.error.code);
        assertNull(recorder.loaded);
    }

    private static List<Integer> phases(int positionId) {
        List<Integer> phases = new ArrayList<>();
        synchronized (ShanHuService.adReports) {
            for (JSONObject item : ShanHuService.adReports) {
                if (item.optInt("positionId") == positionId) phases.add(item.optInt("phase"));
            }
        }
        Collections.sort(phases);
        return phases;
    }

    static void await(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i > 500) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static class Recorder implements AdInfoListener {
        List<AdMetaInfo> loaded;
        ADError error;
        AdMetaInfo shown, clicked;

        @Override
        public void onAdError(ADError adError) {
            error = adError;
        }

        @Override
        public void onAdLoaded(List<AdMetaInfo> list) {
            loaded = list;
        }

        @Override
        public void onAdShow(AdMetaInfo adMetaInfo) {
            shown = adMetaInfo;
        }

        @Override
        public void onAdClick(NativeUnifiedADData data, AdMetaInfo adMetaInfo) {
            clicked = adMetaInfo;
        }

        @Override
        public void onGDTEventStatusChanged(int status) {
        }
    }

    static class FsRecorder implements ADFullScreenVideo.FSListener {
        final List<String> events;

        FsRecorder(List<String> events) {
            this.events = events;
        }

        public void loaded() { events.add("loaded"); }

        public void onVideoPlayStart() { events.add("start"); }

        public void onVideoPlayEnd() { events.add("end"); }

        public void onAdClicked() { events.add("click"); }

        public void onSkippedVideo() { events.add("skip"); }

        public void onPageDismiss() { events.add("dismiss"); }

        public void onAdError(ADError adError) { events.add("error " + adError.code); }
    }
}
