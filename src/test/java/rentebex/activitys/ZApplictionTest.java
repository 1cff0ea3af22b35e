package rentebex.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tendcloud.tenddata.TalkingDataGA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import rentebex.KengTestRunner;
import rentebex.core.KengSDK;
import rentebex.handler.PayHandler;
import rentebex.handler.PluginHandler;
import rentebex.handler.PublicizesHandler;
import rentebex.utils.SharedObject;

@RunWith(KengTestRunner.class)
public class ZApplictionTest {

    @Test
    public void onCreateInitialisesTheHandlersAndRunsThePluginInitClassesOnce() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZAppliction);
        assertNotNull(KengSDK.getInstance());
        assertNotNull(PayHandler.getInstance().payCodes);
        assertNotNull(PublicizesHandler.getInstance());
        assertNotNull(PluginHandler.getInstance().config.getPluginClassName("kengsdk"));
        // the init class named in kengpluginv2.config (SDKInit) ran once, with the manifest's ids
        assertEquals(1, TalkingDataGA.calls.stream().filter(c -> c.startsWith("TalkingDataGA.init(")).count());
        assertTrue(TalkingDataGA.calls.contains("TalkingDataGA.init(TD_APP_ID,official)"));
        // the local accounts were read from kengaccount.config into the key-value store
        assertTrue(SharedObject.getString("keng_account").contains("kengplayer"));
    }
}
