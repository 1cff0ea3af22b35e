// Stand-in internals of the Pangle (穿山甲) SDK (com.bytedance.sdk.openadsdk): the load check, the ad view and the
// full-screen ad screen its ads share.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

final class StandIn {
    static final long VIDEO_MS = 15000;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    static void post(Runnable r, long delayMs) {
        handler.postDelayed(r, delayMs);
    }

    /** Runs onLoad, or reports to onError why the slot cannot load: SDK not initialised, or no code id. */
    static void load(AdSlot slot, final ErrorListener onError, final Runnable onLoad) {
        post(() -> {
            if (!TTAdSdk.isInit()) {
                onError.onError(40000, "SDK未初始化");
            } else if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
                onError.onError(40006, "代码位id为空");
            } else {
                onLoad.run();
            }
        }, 0);
    }

    interface ErrorListener {
        void onError(int code, String message);
    }

    /** The ad: a text naming the code id; a click runs onClick, once first on a window it runs onShow, the "×" runs onClose. */
    static FrameLayout view(Context context, String text, final Runnable onClick, final Runnable onShow, final Runnable onClose) {
        final FrameLayout view = new FrameLayout(context);
        TextView content = new TextView(context);
        content.setText("穿山甲广告 " + text);
        content.setGravity(Gravity.CENTER);
        content.setOnClickListener(v -> onClick.run());
        view.addView(content, new FrameLayout.LayoutParams(-1, -1));
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText("×");
            close.setContentDescription("close");
            close.setOnClickListener(v -> onClose.run());
            view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
                handler.post(onShow);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /** A full-screen ad: the ad view in a dialog; dismissing it (back, or its "×") runs onClose. */
    static Dialog screen(Activity activity, String text, Runnable onClick, Runnable onShow, final Runnable onClose) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(view(activity, text, onClick, onShow, dialog::dismiss));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
