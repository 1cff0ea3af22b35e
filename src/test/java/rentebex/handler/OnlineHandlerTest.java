package rentebex.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static rentebex.AppDriver.idleFor;

import org.junit.Test;
import org.junit.runner.RunWith;

import rentebex.KengTestRunner;
import rentebex.StartedGame;
import rentebex.core.KengSDK;

@RunWith(KengTestRunner.class)
public class OnlineHandlerTest {

    @Test
    public void theGameReadsTheOnlineParametersAndSwitchesTheServerSends() {
        KengSDK sdk = KengSDK.getInstance();
        assertTrue("review mode until the server has answered", sdk.isInReview());
        assertEquals("默认", sdk.getOnlineData("notice", "默认"));
        StartedGame.start();

        assertFalse(sdk.isInReview());
        assertEquals("欢迎来到游戏", sdk.getOnlineData("notice", "默认"));
        assertEquals("默认", sdk.getOnlineData("no_such_key", "默认"));
        assertEquals("2", sdk.getAdParamsConfig("VIDEO_AD").getParmas("ad_interval", "3"));
        assertEquals("3", sdk.getAdParamsConfig("VIDEO_AD").getParmas("no_such_param", "3"));
        assertNull(sdk.getAdParamsConfig("MAIN_BANNER"));
        // points without a plan follow the switches: "1" is open, anything else or none is closed
        assertTrue(sdk.isOpen("BANNER_AD"));
        assertFalse(sdk.isOpen("GIFT_AD"));
        assertFalse(sdk.isOpen("NO_SUCH_POINT"));
        // a planned point follows its plan: open once an ad of the plan has loaded
        assertFalse(sdk.isOpen("MAIN_BANNER"));
        idleFor(500);
        assertTrue(sdk.isOpen("MAIN_BANNER"));
    }
}
