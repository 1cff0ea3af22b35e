package rentebex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static rentebex.AppDriver.*;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import rentebex.GameScreen;
import rentebex.KengTestRunner;
import rentebex.anti.AddictionUtils;
import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDKEvents;
import rentebex.handler.AccountHandler;
import rentebex.handler.PluginHandler;
import rentebex.listeners.AccountCallListener;

@RunWith(KengTestRunner.class)
public class LoginTest {

    private static Dialog call(String method) {
        PluginHandler.getInstance().callArgs(method, new String[0]);
        return dialog();
    }

    /** Fills the dialog's fields in order (username, password[, password2]), ticks the protocol box, taps the button. */
    private static void submit(Dialog d, int button, String... fields) {
        int[] ids = {R.id.username, R.id.password, R.id.password2};
        for (int i = 0; i < fields.length; i++) ((EditText) d.findViewById(ids[i])).setText(fields[i]);
        ((CheckBox) d.findViewById(R.id.cheakbox)).setChecked(true);
        tap(d, button);
    }

    private static String alert() {
        return ((TextView) dialog().findViewById(R.id.title)).getText() + ":"
                + ((TextView) ((ViewGroup) dialog().findViewById(R.id.box)).getChildAt(0)).getText();
    }

    @Test
    public void aPlayerRegistersWithRealNameThenLogsInWithConfiguredAndRegisteredAccountsAndExits() throws Exception {
        GameScreen.start();
        List<String> events = new ArrayList<>();
        KengSDKEvents.setAccountListener(new AccountCallListener() {
            public void onLogin(String account) { events.add("login " + account); }
            public void onExit() { events.add("exit"); }
            public void onError(int reason, String string) { events.add("error " + string); }
        });

        Dialog login = call("loginAccount");
        tap(login, R.id.register);
        Dialog register = dialog();
        submit(register, R.id.register, "xiaokeng01", "pass1234", "pass1234");
        Dialog realName = dialog();
        assertEquals("实名认证", ((TextView) realName.findViewById(R.id.title)).getText());
        ((EditText) realName.findViewById(R.id.authid_edit)).setText("110101199003074514");
        ((EditText) realName.findViewById(R.id.authname_edit)).setText("张三");
        ((CheckBox) realName.findViewById(R.id.cheakbox)).setChecked(true);
        tap(realName, R.id.close);
        idleUntil(() -> {
            idleFor(500);
            return !events.isEmpty();
        });
        assertEquals(List.of("login xiaokeng01"), events);
        assertFalse(register.isShowing());
        assertFalse(login.isShowing());
        assertEquals(AddictionUtils.getAuthenticationAge(), AccountHandler.getUserData("xiaokeng01").getInt("age"));
        assertTrue(AddictionUtils.getAuthenticationAge() >= 18);

        login = call("loginAccount");
        submit(login, R.id.login, "kengplayer", "keng123456");
        assertFalse(login.isShowing());
        assertEquals(20, AddictionUtils.getAuthenticationAge());

        login = call("loginAccount");
        submit(login, R.id.login, "xiaokeng01", "pass1234");
        assertFalse(login.isShowing());
        assertEquals(List.of("login xiaokeng01", "login kengplayer", "login xiaokeng01"), events);

        tap(call("exitAccount"), R.id.yes);
        assertEquals("exit", events.get(3));
    }

    @Test
    public void registrationRulesAndPasswordsAreCheckedAndNoGameListenerIsNeeded() {
        GameScreen.start();
        Dialog login = call("loginAccount");
        submit(login, R.id.login, "kengplayer", "wrong-pass");
        assertEquals("登录失败:密码不正确", alert());
        submit(login, R.id.login, "nobody123", "keng123456");
        assertEquals("登录失败:账号不存在", alert());

        tap(login, R.id.register);
        Dialog register = dialog();
        String[][] refused = {
                {"xiaokeng02", "pass1234", "pass4321", "两次输入的密码不相同"},
                {"xiaokeng02", "pass1", "pass1", "输入的密码少于6位或者大于18位"},
                {"xiaokeng02", "pass1234567890123456", "pass1234567890123456", "输入的密码少于6位或者大于18位"},
                {"keng1", "pass1234", "pass1234", "输入的账号少于6位或者大于15位"},
                {"xiaokeng0123456789", "pass1234", "pass1234", "输入的账号少于6位或者大于15位"},
                {"kengplayer", "pass1234", "pass1234", "账号已存在"}};
        for (String[] c : refused) {
            submit(register, R.id.register, c[0], c[1], c[2]);
            assertEquals("注册失败:" + c[3], alert());
            tap(dialog(), R.id.close);
        }
        assertNull(AccountHandler.getUserData("xiaokeng02"));
        assertNull(AccountHandler.getUserData("keng1"));
        assertNull(AccountHandler.getUserData("xiaokeng0123456789"));

        // the game set no account listener: login and exit still finish
        tap(register, R.id.close);
        submit(login, R.id.login, "kengplayer", "keng123456");
        assertFalse(login.isShowing());
        Dialog exit = call("exitAccount");
        tap(exit, R.id.yes);
        assertFalse(exit.isShowing());
    }
}
