// Stand-in for the TuiA (推啊) SDK's ad (com.lechuan.midunovel.nativead.Ad): loads for the app key and slot; given a
// container it shows there for five seconds, else show() opens its activity page as a dialog, where a tap shows the
// prize; back or dismissing closes it.
package com.lechuan.midunovel.nativead;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Ad {
    private static final long SHOW_MS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String appKey;
    private final String slotId;
    private Activity activity;
    private ViewGroup container;
    private AdCallBack callBack;
    private boolean loaded;
    private Dialog dialog;

    public Ad(String appKey, String slotId) {
        this.appKey = appKey;
        this.slotId = slotId;
    }

    public void init(Activity activity, ViewGroup container, int type, AdCallBack callBack) {
        this.activity = activity;
        this.container = container;
        this.callBack = callBack;
    }

    public void loadAd(Activity activity, boolean isDebug) {
        handler.post(() -> {
            if (callBack == null) return;
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(slotId)) {
                callBack.onFailedToReceiveAd();
                return;
            }
            loaded = true;
            callBack.onReceiveAd();
            if (container != null) {
                container.addView(adView());
                callBack.onActivityShow();
                handler.postDelayed(() -> {
                    if (callBack != null) callBack.onActivityClose();
                }, SHOW_MS);
            }
        });
    }

    private View adView() {
        TextView view = new TextView(activity);
        view.setText("推啊互动广告 " + slotId);
        view.setOnClickListener(v -> callBack.onPrizeShow());
        return view;
    }

    public void show() {
        if (!loaded || (dialog != null && dialog.isShowing())) return;
        dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(adView());
        dialog.setOnDismissListener(d -> {
            if (callBack != null) callBack.onActivityClose();
        });
        dialog.show();
        callBack.onActivityShow();
    }

    public void resetAdSize(int orientation) {
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().requestLayout();
        }
    }

    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    public void destroy() {
        if (dialog != null) dialog.dismiss();
        callBack = null;
    }
}
