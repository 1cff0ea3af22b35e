package rentebex.activitys;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import rentebex.KengTestRunner;

@RunWith(KengTestRunner.class)
public class StartupPageActivityTest {
    @Test
    public void opensFromTheManifestWithItsLayout() {
        StartupPageActivity activity = Robolectric.buildActivity(StartupPageActivity.class).setup().get();
        assertNotNull(activity.getWindow().getDecorView());
    }
}
