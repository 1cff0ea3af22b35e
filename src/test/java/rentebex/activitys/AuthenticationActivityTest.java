package rentebex.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static rentebex.AppDriver.*;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import gameplugins.BillingPay;
import rentebex.KengTestRunner;
import rentebex.StartedGame;
import rentebex.anti.AddictionUtils;
import rentebex.baseframe.kengsdk.R;
import rentebex.data.UserData;
import stubserver.StubServer;

@RunWith(KengTestRunner.class)
public class AuthenticationActivityTest {

    /** Opens the gate as the splash does, accepts the privacy page and allows the permissions asked. */
    private AuthenticationActivity acceptPrivacy() {
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        idleUntil(() -> dialog() != null && dialog().isShowing());
        tap(dialog(), R.id.close);
        answerPermissions(auth, true);
        answerPermissions(auth, true);
        return auth;
    }

    private static void fill(Dialog realName, String id) {
        ((EditText) realName.findViewById(R.id.authid_edit)).setText(id);
        ((EditText) realName.findViewById(R.id.authname_edit)).setText("张三");
        ((CheckBox) realName.findViewById(R.id.cheakbox)).setChecked(true);
    }

    private static boolean idCheckRequested() {
        return StubServer.get().log.stream().anyMatch(l -> l.contains("third/nl/idCard/check"));
    }

    @Test
    public void aValidIdIsCheckedOnTheServerAndTheAgeStored() {
        AuthenticationActivity auth = acceptPrivacy();
        assertTrue(AddictionUtils.isAgreeToPrivacyAgreement());
        Dialog realName = dialog();
        fill(realName, "110101199003074514");
        tap(realName, R.id.close);
        idleUntil(() -> {
            idleFor(500);
            return auth.isFinishing();
        });

        assertTrue(idCheckRequested());
        assertTrue(AddictionUtils.isAuthenticate());
        assertEquals(2026 - 1990, AddictionUtils.getAuthenticationAge());
        assertEquals(0, AddictionUtils.isCanPlay());
        next(GameStartActivity.class);
    }

    @Test
    public void aWrongIdIsRefusedWithoutAskingTheServer() {
        AuthenticationActivity auth = acceptPrivacy();
        Dialog realName = dialog();
        fill(realName, "110101199003074515");
        tap(realName, R.id.close);
        idleFor(3000);

        assertEquals("身份验证失败", ((TextView) dialog().findViewById(R.id.title)).getText());
        assertFalse(idCheckRequested());
        assertFalse(AddictionUtils.isAuthenticate());
        assertFalse(auth.isFinishing());
    }

    @Test
    public void aGuestGoesOnUnauthenticated() {
        AuthenticationActivity auth = acceptPrivacy();
        tap(dialog(), R.id.cannel);
        assertTrue(auth.isFinishing());
        next(GameStartActivity.class);
        assertFalse(AddictionUtils.isAuthenticate());
        assertEquals(0, AddictionUtils.getAuthenticationAge());
    }

    @Test
    public void refusingThePrivacyPageKeepsThePlayerAtTheGate() {
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        idleUntil(() -> dialog() != null && dialog().isShowing());
        Dialog privacy = dialog();
        tap(privacy, R.id.cannel);
        assertTrue(privacy.isShowing());
        assertEquals("温馨提示", ((TextView) dialog().findViewById(R.id.title)).getText());
        assertFalse(AddictionUtils.isAgreeToPrivacyAgreement());
        assertFalse(auth.isFinishing());
    }

    @Test
    public void withThirdPartyLoginThePlayerSignsInAtTheChannelFromTheGateAndTheStartScreen() {
        StartedGame.meta("USE_THIRD_PARTY_LOGIN", "use");
        AuthenticationActivity auth = acceptPrivacy();
        assertEquals("账号登录", ((TextView) dialog().findViewById(R.id.close)).getText());
        tap(dialog(), R.id.close);
        assertFalse(auth.isFinishing());
        BillingPay.signIn("c1001", "渠道玩家", 30);
        assertEquals(30, AddictionUtils.getAuthenticationAge());
        assertTrue(auth.isFinishing());

        GameStartActivity start = next(GameStartActivity.class);
        tap(start.findViewById(R.id.loginview_login));
        assertFalse(start.isFinishing());
        BillingPay.signIn("c1001", "渠道玩家", 30);
        assertTrue(start.isFinishing());
        assertEquals("渠道玩家", UserData.userData.nickName);
    }
}
