package com.calbetor.sdk;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.calbetor.sdk.common.AdManager;
import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.JmAdService;

/** What the JM SDK tests share: init as an app does, an activity, waiting on the main looper, recorded listeners. */
public final class JmTestKit {
    public static final String APP_ID = "jm_app_1";

    /** AdManager.init as an app calls it, then waits until the server config has set up the platform SDKs. */
    public static Application init() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AdManager.getInstance().init(app, APP_ID));
        await(() -> AdManager.hasInitTuia);
        return app;
    }

    public static Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        return activity;
    }

    public static JmAdSlot slot(String slotId) {
        return new JmAdSlot.Builder().setSlotId(slotId).setUserID("user_7").setWidth(600).setHeight(300).build();
    }

    /** Runs the main looper until done, for at most five seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The step events (step:platform, sorted) the server got for a slot, once it has count of them. */
    public static List<String> steps(String slotId, int count) {
        List<String> steps = new ArrayList<>();
        await(() -> {
            steps.clear();
            synchronized (JmAdService.events) {
                for (JSONObject e : JmAdService.events) {
                    if (slotId.equals(e.optString("slotId"))) steps.add(e.optInt("step") + ":" + e.optString("platform"));
                }
            }
            return steps.size() >= count;
        });
        Collections.sort(steps);
        return steps;
    }

    /** Listeners that record each call, in order. */
    public static final class Calls implements InvocationHandler {
        public final List<String> names = Collections.synchronizedList(new ArrayList<String>());
        private final Map<String, Object[]> args = new HashMap<>();

        public <T> T of(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] a) {
            switch (method.getName()) {
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == a[0];
                case "toString":
                    return names.toString();
            }
            names.add(method.getName());
            args.put(method.getName(), a);
            return method.getReturnType() == boolean.class ? false : null;
        }

        /** Waits for the call and gives its first argument. */
        public Object await(String name) {
            JmTestKit.await(() -> names.contains(name));
            Object[] a = args.get(name);
            return a == null ? null : a[0];
        }

        /** Waits for an error callback and gives its code. */
        public int error() {
            JmTestKit.await(() -> names.contains("onAdError") || names.contains("onError"));
            Object[] a = args.containsKey("onAdError") ? args.get("onAdError") : args.get("onError");
            return ((AdError) a[0]).getErrorCode();
        }
    }
}
