package rentebex.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static rentebex.AppDriver.*;

import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import rentebex.KengTestRunner;
import rentebex.baseframe.kengsdk.GameActivity;
import rentebex.baseframe.kengsdk.R;

@RunWith(KengTestRunner.class)
public class GameStartActivityTest {

    @Test
    public void theProtocolBoxMustBeTickedBeforeTheGameStarts() {
        GameStartActivity screen = Robolectric.buildActivity(GameStartActivity.class).setup().get();
        tap(screen.findViewById(R.id.startgame2));
        assertEquals("温馨提示", ((TextView) dialog().findViewById(R.id.title)).getText());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((CheckBox) screen.findViewById(R.id.cheakbox)).setChecked(true);
        tap(screen.findViewById(R.id.startgame));
        next(GameActivity.class);
    }
}
