package com.galrenex.leto.game.base.api.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.galrenex.leto.game.base.LetoCalls;
import com.galrenex.leto.game.base.LetoContainer;
import com.galrenex.leto.game.base.http.SdkApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import rentebex.KengTestRunner;
import stubserver.StubServer;

@RunWith(KengTestRunner.class)
public class UserModuleTest {
    private Application app;
    private LetoContainer container;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        container = new LetoContainer(app, "demo");
    }

    private JSONObject call(String api) throws Exception {
        return LetoCalls.call(container, api, "{}");
    }

    @Test
    public void logsInAndGetsTheUserInfoSavedForWhenTheServerFails() throws Exception {
        assertEquals("getUserInfo:fail", call("getUserInfo").getString("errMsg"));

        JSONObject login = call("login");
        assertEquals("login:ok", login.getString("errMsg"));
        JSONObject info = call("getUserInfo");
        assertEquals("getUserInfo:ok", info.getString("errMsg"));
        assertTrue(info.getString("nickName").startsWith("乐途玩家"));

        SdkApi.host = StubServer.get().url("gone/");
        JSONObject saved = call("getUserInfo");
        assertEquals("getUserInfo:ok", saved.getString("errMsg"));
        assertEquals(info.getString("openId"), saved.getString("openId"));
        assertEquals("login:fail", call("login").getString("errMsg"));
    }

    @Test
    public void aSessionLeavesTheSavedUserInfoAsItWas() throws Exception {
        call("login");
        String openId = call("getUserInfo").getString("openId");
        assertEquals("code2Session:ok", call("code2Session").getString("errMsg"));
        SdkApi.host = StubServer.get().url("gone/");
        assertEquals(openId, call("getUserInfo").getString("openId"));
    }

    @Test
    public void opensAndChecksASession() throws Exception {
        assertEquals("code2Session:fail", call("code2Session").getString("errMsg"));
        assertEquals("checkSession:fail", call("checkSession").getString("errMsg"));

        call("login");
        JSONObject session = call("code2Session");
        assertEquals("code2Session:ok", session.getString("errMsg"));
        assertEquals(32, session.getString("session_key").length());
        assertEquals("checkSession:ok", call("checkSession").getString("errMsg"));
    }

    @Test
    public void authorizesTheRecordScopeOnceThePermissionIsGranted() throws Exception {
        assertEquals("ok", LetoCalls.call(container, "authorize", "{scope:'scope.userInfo'}").getString("errMsg"));

        AtomicReference<String> result = new AtomicReference<>();
        container.invoke("authorize", "{scope:'scope.record'}", result::set);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result.get());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        container.onRequestPermissionsResult(new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("ok", new JSONObject(result.get()).getString("errMsg"));

        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        result.set(null);
        container.invoke("authorize", "{scope:'scope.record'}", result::set);
        container.onRequestPermissionsResult(new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("authorize:fail", new JSONObject(result.get()).getString("errMsg"));
    }
}
