package com.galrenex.leto.game.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicReference;

/** Calls a mini-game API through the container and runs the main looper until its result arrives. */
public class LetoCalls {

    public static JSONObject call(LetoContainer container, String api, String params) throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        container.invoke(api, params, result::set);
        return new JSONObject(await(result));
    }

    public static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (ref.get() == null) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no result");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return ref.get();
    }
}
