// Stand-in for the Leto mini-game container (the host, absent): a short example of its part only. It builds the
// modules with itself as their context and dispatches a mini-game's call by its @LetoApi name to the method it
// names ("FileSystemManager_readFileSync" -> readFile), handing the result string to the callback.
package com.galrenex.leto.game.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.galrenex.leto.game.base.api.AbsModule;
import com.galrenex.leto.game.base.api.LetoApi;
import com.galrenex.leto.game.base.api.PendingApiInvocation;
import com.galrenex.leto.game.base.api.filesystem.FileSystemManager;
import com.galrenex.leto.game.base.api.user.UserModule;
import com.galrenex.leto.game.base.config.AppConfig;
import com.galrenex.leto.game.base.interfaces.IApiCallback;
import com.galrenex.leto.game.base.interfaces.ILetoContainer;
import com.galrenex.leto.game.base.login.LoginManager;
import com.galrenex.leto.game.base.utils.BaseAppUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class LetoContainer extends ContextWrapper implements ILetoContainer {
    private final AppConfig appConfig;
    private final Map<String, AbsModule> modules = new HashMap<>();
    private final Map<String, Method> methods = new HashMap<>();
    private PendingApiInvocation pending;

    public LetoContainer(Context base, String appId) {
        super(base);
        appConfig = new AppConfig(BaseAppUtil.getChannelID(base), LoginManager.getUserId(base));
        appConfig.setAppId(appId);
        for (AbsModule module : new AbsModule[]{new UserModule(this), new FileSystemManager(this)}) {
            for (String name : module.getClass().getAnnotation(LetoApi.class).names()) {
                String method = name.substring(name.indexOf('_') + 1).replaceAll("Sync$", "");
                try {
                    methods.put(name, module.getClass().getMethod(method, String.class, String.class, IApiCallback.class));
                    modules.put(name, module);
                } catch (NoSuchMethodException e) {
                    throw new IllegalStateException(name, e);
                }
            }
        }
    }

    @Override
    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void invoke(String name, String params, IApiCallback callback) {
        Method method = methods.get(name);
        if (method == null) {
            callback.onResult(AbsModule.packageResultData(name, 1, null));
            return;
        }
        try {
            method.invoke(modules.get(name), name, params, callback);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    @Override
    public void onPermissionRequested(String[] permissions, PendingApiInvocation invocation) {
        pending = invocation;
        if (getBaseContext() instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) getBaseContext(), permissions, 1);
        }
    }

    /** The answer to the permission request, forwarded by the activity. */
    public void onRequestPermissionsResult(int[] grantResults) {
        PendingApiInvocation p = pending;
        pending = null;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                p.callback.onResult(AbsModule.packageResultData(p.event, 1, null));
                return;
            }
        }
        invoke(p.event, p.params, p.callback);
    }
}
