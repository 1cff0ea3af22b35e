// Stand-in internals of the GDT SDK (com.qq.e): the load check, the ad view and the full-screen ad screen its ads share.
package com.qq.e.comm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public final class StandIn {
    public static final long VIDEO_MS = 15000;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable r, long delayMs) {
        handler.postDelayed(r, delayMs);
    }

    /** The error a load ends with: SDK not initialised, or no position id; null when the ad loads. */
    public static AdError check(String posId) {
        if (!GDTADManager.getInstance().isInitialized()) {
            return new AdError(2001, "SDK未初始化");
        }
        return posId == null || posId.isEmpty() ? new AdError(4001, "广告位id为空") : null;
    }

    /** The ad: a text naming the position; a click runs onClick, once first on a window it runs onShow, the "×" runs onClose. */
    public static FrameLayout view(Context context, String text, final Runnable onClick, final Runnable onShow, final Runnable onClose) {
        final FrameLayout view = new FrameLayout(context);
        TextView content = new TextView(context);
        content.setText("广点通广告 " + text);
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
        if (onShow != null) {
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
        }
        return view;
    }

    /** A full-screen ad: the ad view in a dialog; dismissing it (back, or its "×") runs onClose. */
    public static Dialog screen(Activity activity, String text, Runnable onClick, final Runnable onClose) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(view(activity, text, onClick, null, dialog::dismiss));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
