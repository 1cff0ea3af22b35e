// Stand-in for the Leto host's AbsModule: base of the JS-API modules, giving them the container's context,
// its AppConfig and the result strings handed back to the mini-game.
package com.galrenex.leto.game.base.api;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import com.galrenex.leto.game.base.config.AppConfig;
import com.galrenex.leto.game.base.interfaces.IApiCallback;
import com.galrenex.leto.game.base.interfaces.ILetoContainer;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

public abstract class AbsModule {
    protected AppConfig _appConfig;
    protected WeakReference<ILetoContainer> mWeakReferenceLetoContainer;
    private final Context mContext;

    /** {@code ctx} is the container the module lives in. */
    public AbsModule(Context ctx) {
        mContext = ctx;
        if (ctx instanceof ILetoContainer) {
            mWeakReferenceLetoContainer = new WeakReference<>((ILetoContainer) ctx);
            _appConfig = ((ILetoContainer) ctx).getAppConfig();
        }
    }

    public Context getContext() {
        return mContext;
    }

    public ILetoContainer getLetoContainer() {
        return mWeakReferenceLetoContainer == null ? null : mWeakReferenceLetoContainer.get();
    }

    public boolean IsNotValidateContext() {
        Context c = mContext;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c == null || c instanceof Activity && ((Activity) c).isFinishing();
    }

    /** The result for the mini-game: {@code data} with errMsg "event:ok" or "event:fail[ reason]" (reason: data's errMsg). */
    public static String packageResultData(String event, int status, JSONObject data) {
        try {
            JSONObject ret = data == null ? new JSONObject() : new JSONObject(data.toString());
            String detail = ret.optString("errMsg").replaceFirst("^fail ?", "");
            String msg = (status == 0 ? "ok" : "fail") + (detail.isEmpty() ? "" : " " + detail);
            ret.put("errMsg", event == null ? msg : event + ":" + msg);
            return ret.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public static String packageResultData(int status, JSONObject data) {
        return packageResultData(null, status, data);
    }

    public void handlerCallBackResult(final IApiCallback callback, final String event, final int status, final JSONObject data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(packageResultData(event, status, data));
            }
        });
    }

    public void runOnUiThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
