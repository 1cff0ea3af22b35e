package rentebex;

import static org.junit.Assert.assertTrue;
import static rentebex.AppDriver.*;

import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import rentebex.activitys.AuthenticationActivity;
import rentebex.activitys.GameStartActivity;
import rentebex.activitys.StartupPageActivity;
import rentebex.baseframe.kengsdk.GameActivity;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.handler.PluginHandler;

/**
 * Starts the app as Android does (the stub server up, the Application from the manifest, the launcher),
 * walks its launch chain to the game screen as a player does, prints the SDK log and writes a PNG of
 * each screen to target/screens/.
 */
@RunWith(KengTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) System.out.println(item);
        ShadowLog.stream = System.out;

        StartupPageActivity splash = Robolectric.buildActivity(StartupPageActivity.class).setup().get();
        screenshot(splash.getWindow().getDecorView(), "1-splash");
        answerPermissions(splash, true);
        idleUntil(() -> {
            idleFor(500);
            return splash.isFinishing();
        });

        AuthenticationActivity auth = next(AuthenticationActivity.class);
        idleUntil(() -> dialog() != null && dialog().isShowing());
        screenshot(dialog().getWindow().getDecorView(), "2-privacy");
        tap(dialog(), R.id.close);
        answerPermissions(auth, true);
        answerPermissions(auth, true);

        screenshot(dialog().getWindow().getDecorView(), "3-real-name");
        ((EditText) dialog().findViewById(R.id.authid_edit)).setText("110101199003074514");
        ((EditText) dialog().findViewById(R.id.authname_edit)).setText("张三");
        ((CheckBox) dialog().findViewById(R.id.cheakbox)).setChecked(true);
        tap(dialog(), R.id.close);
        idleUntil(() -> {
            idleFor(500);
            return auth.isFinishing();
        });

        GameStartActivity gameStart = next(GameStartActivity.class);
        screenshot(gameStart.getWindow().getDecorView(), "4-game-start");
        ((CheckBox) gameStart.findViewById(R.id.cheakbox)).setChecked(true);
        tap(gameStart.findViewById(R.id.startgame));

        GameActivity game = next(GameActivity.class);
        idleUntil(() -> {
            idleFor(600);
            return PluginHandler.inited;
        });
        screenshot(game.getWindow().getDecorView(), "5-game");
        assertTrue(KengSDK.getInstance().isOpen("VIDEO_AD") || !KengSDK.getInstance().isInReview());
        System.out.println("== reached " + game.getClass().getName() + " with initCore done");
    }
}
