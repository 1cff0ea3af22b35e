package rentebex;

import static rentebex.AppDriver.idleFor;
import static rentebex.AppDriver.idleUntil;

import org.robolectric.Robolectric;

import rentebex.baseframe.kengsdk.GameActivity;
import rentebex.handler.PluginHandler;

/** The game screen the launch chain ends on, started with its initCore done, from where a game calls the SDK. */
public final class GameScreen {

    public static GameActivity start() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        idleUntil(() -> {
            idleFor(500);
            return PluginHandler.inited;
        });
        idleFor(1000);
        return game;
    }
}
