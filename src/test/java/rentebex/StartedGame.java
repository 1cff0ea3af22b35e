package rentebex;

import static org.robolectric.Shadows.shadowOf;
import static rentebex.AppDriver.idleUntil;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rentebex.anti.AddictionUtils;
import rentebex.baseframe.kengsdk.GameActivity;
import rentebex.baseframe.kengsdk.R;
import rentebex.config.PayCodeConfig;
import rentebex.core.KengSDK;
import rentebex.handler.PayHandler;
import rentebex.handler.PlansHandler;
import rentebex.handler.PluginHandler;
import rentebex.handler.PublicizesHandler;

/** The game screen as the launch chain leaves it, and the game's manifest flags. */
public final class StartedGame {

    public static void meta(String key, String value) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    /**
     * Fetches the products and ad plans as the splash does, starts GameActivity and waits for initCore and the
     * online parameters; the main clock is not moved, so the ads initCore asked for are still loading.
     */
    public static GameActivity start() {
        PayCodeConfig.getPayCodeData();
        PlansHandler.getAdPlanData();
        idleUntil(() -> PayHandler.getInstance().payCodes.getProductData(1) != null
                && PublicizesHandler.getInstance().plans.getPointConfig("PASS_AD") != null);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        idleUntil(() -> PluginHandler.inited && !KengSDK.getInstance().isInReview());
        return game;
    }

    /** The player passes the real-name check at the given age (the SDK's local check from the ID number). */
    public static void realName(int age) {
        int year = Integer.parseInt(new java.text.SimpleDateFormat("yyyy").format(new java.util.Date()));
        AddictionUtils.authenticate("110101" + (year - age) + "0101123X", "张三", System.currentTimeMillis());
    }

    /** Title and message of an Alert. */
    public static String alertText(android.app.Dialog alert) {
        return ((TextView) alert.findViewById(R.id.title)).getText() + "|"
                + ((TextView) ((ViewGroup) alert.findViewById(R.id.box)).getChildAt(0)).getText();
    }
}
