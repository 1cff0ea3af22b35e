package com.galrenex.leto.game.base.be;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galrenex.leto.game.base.be.bean.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rentebex.KengTestRunner;

@RunWith(KengTestRunner.class)
public class AdCacheItemTest {
    private final List<String> heard = new ArrayList<>();

    private AdCacheItem startPreload() {
        AdCacheItem item = new AdCacheItem(RuntimeEnvironment.getApplication(), new AdConfig()) {
        };
        item.setEventListener((IPreloadEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IPreloadEventListener.class}, (proxy, method, args) -> heard.add(method.getName())));
        item.setStartTimeAsNow();
        item.startTimeoutChecking();
        return item;
    }

    private List<String> heardAfter(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        List<String> copy = new ArrayList<>(heard);
        heard.clear();
        return copy;
    }

    @Test
    public void successFailureAndTimeoutEachReachTheListenerOnce() {
        startPreload().notifyPreloadSuccess();
        assertEquals(List.of("onPreloadSuccess"), heardAfter(20));

        startPreload().notifyPreloadFail();
        assertEquals(List.of("onPreloadFailed"), heardAfter(20));

        startPreload();
        assertEquals(List.of(), heardAfter(14));
        assertEquals(List.of("onPreloadFailed"), heardAfter(2));
    }
}
