package braneNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.qqpim.discovery.AdDisplayModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import rentebex.KengTestRunner;
import stubserver.StubServer;

@RunWith(KengTestRunner.class)
public class AdViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @Test
    public void splashPresentsTicksAndDismissesAfterFiveSeconds() {
        final Bitmap[] shown = new Bitmap[1];
        SplashAdView splash = new SplashAdView(context) {
            @Override
            protected void showBitmap(Bitmap bitmap) {
                shown[0] = bitmap;
            }
        };
        AdDisplayModel model = new AdDisplayModel();
        model.imageUrl1 = StubServer.get().url("shanhu/img/720x1280/splash.png");
        splash.setMetaData(model, new Recorder());
        await(() -> events.contains("present"));
        assertEquals(Arrays.asList(720, 1280), Arrays.asList(shown[0].getWidth(), shown[0].getHeight()));
        long start = System.currentTimeMillis();
        // the view times itself by the wall clock and ticks by the main looper's
        for (int i = 0; i < 40 && !events.contains("dismiss"); i++) {
            sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertTrue(System.currentTimeMillis() - start >= 4500);
        // the first tick comes right after presenting: the wall clock has moved by a few ms at most
        assertTrue(events.get(1), parseTick(events.get(1)) > 4900 && parseTick(events.get(1)) <= 5000);
        assertEquals("dismiss", events.get(events.size() - 1));
        for (int i = 2; i < events.size() - 1; i++) {
            assertTrue(events.toString(), parseTick(events.get(i)) < parseTick(events.get(i - 1)));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, events.stream().filter("dismiss"::equals).count());
    }

    @Test
    public void bannerRotatesThroughItsAdsWithTheirPictures() {
        BannerAdView banner = new BannerAdView(context) {
            @Override
            protected void BannerDataLoaded(BannerItem item) {
                events.add(item.model.uniqueKey + " " + item.bitmap.getWidth() + "x" + item.bitmap.getHeight());
            }
        };
        AdDisplayModel wide = new AdDisplayModel();
        wide.uniqueKey = "a";
        wide.templateType = BannerAdView.BANNER_TEMPLATE_TYPE;
        wide.imageUrl1 = StubServer.get().url("shanhu/img/640x100/a.png");
        AdDisplayModel other = new AdDisplayModel();
        other.uniqueKey = "b";
        other.imageUrl1 = StubServer.get().url("shanhu/img/10x10/b1.png");
        other.imageUrl2 = StubServer.get().url("shanhu/img/600x150/b2.png");
        banner.setData(Arrays.asList(wide, other), 3);
        await(() -> events.size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> events.size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList("a 640x100", "b 600x150", "a 640x100"), events);
    }

    @Test
    public void bannerDestroyedEarlyOrWithoutAdsShowsNothing() {
        BannerAdView banner = new BannerAdView(context) {
            @Override
            protected void BannerDataLoaded(BannerItem item) {
                events.add(item.model.uniqueKey);
            }
        };
        banner.destory();
        banner.setData(new ArrayList<AdDisplayModel>(), 3);
        AdDisplayModel model = new AdDisplayModel();
        model.uniqueKey = "a";
        model.imageUrl2 = StubServer.get().url("shanhu/img/600x150/a.png");
        banner.setData(Arrays.asList(model), 3);
        banner.destory();
        sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
    }

    @Test
    public void imageLoaderGivesNullWhenThePictureCannotBeFetched() {
        final List<Bitmap> got = new ArrayList<>();
        ImageLoader.loadAsync("http://127.0.0.1:1/none.png", got::add);
        await(() -> !got.isEmpty());
        assertNull(got.get(0));
    }

    private static void await(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i > 500) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
    }

    private static long parseTick(String event) {
        return Long.parseLong(event.substring("tick ".length()));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private class Recorder implements SplashADListener {
        public void onADDismissed() { events.add("dismiss"); }

        public void onNoAD(AdError adError) { events.add("no ad"); }

        public void onADPresent() { events.add("present"); }

        public void onADClicked() { events.add("click"); }

        public void onADTick(long millisUntilFinished) { events.add("tick " + millisUntilFinished); }

        public void onADExposure() { events.add("exposure"); }

        public void onADLoaded(long expireTimestamp) { events.add("loaded"); }
    }
}
