package lib.core.mgcad;

import static org.robolectric.Shadows.shadowOf;
import static rentebex.AppDriver.idleFor;
import static rentebex.AppDriver.idleUntil;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.haxe.extension.KengSDKv2;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import rentebex.baseframe.kengsdk.GameActivity;
import rentebex.handler.PluginHandler;

/** The started game as the Leto plug-ins see it: its screen, the plug-in calls and events, apps on the phone. */
public final class MgcApp {

    /** Starts the game screen (initCore runs the plug-ins), on screen, recording the game's events. */
    public static GameActivity start(List<String> gameEvents) {
        KengSDKv2.callback = (event, value) -> gameEvents.add(event + " " + value);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        ReflectionHelpers.callInstanceMethod(game.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        idleUntil(() -> {
            idleFor(500);
            return PluginHandler.inited;
        });
        return game;
    }

    /** A plug-in method as the game calls it (PluginHandler.callStringArgs); null for a void one. */
    public static String call(String method, String... args) {
        return PluginHandler.getInstance().callStringArgs(method, args);
    }

    /** The view laid over the screen last (the screen itself if none). */
    public static ViewGroup top(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildCount() == 0 ? content : (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    /** Puts an app with a launcher screen on the phone. */
    public static void installApp(String pkg) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addActivityIfNotPresent(main);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
    }
}
