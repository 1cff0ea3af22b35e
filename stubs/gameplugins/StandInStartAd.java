// Stand-in for an ad network's KengSDK splash plug-in (the "start" class of a kengadv2.config entry): fetches a
// splash ad, shows it full screen over the start page, reports the player's click on it, and closes when the
// player skips it or its time is up; with no start page left to show it on, the load fails.
package gameplugins;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import rentebex.listeners.AdListener;
import rentebex.modules.StartAd;
import rentebex.utils.Utils;

public class StandInStartAd extends StartAd {
    /** how long a splash ad stays */
    public static final long LENGTH = 5000;

    @Override
    public void onInit(AdListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            Activity page = (Activity) Utils.getContext();
            if (page.isFinishing()) {
                listener.onError(1, "no start page to show the splash ad on");
                return;
            }
            Dialog dialog = new Dialog(page, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            FrameLayout box = new FrameLayout(dialog.getContext());
            TextView ad = new TextView(dialog.getContext());
            ad.setText("开屏广告");
            ad.setTextSize(32);
            ad.setGravity(Gravity.CENTER);
            ad.setOnClickListener(v -> listener.onClick());
            box.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            TextView skip = new TextView(dialog.getContext());
            skip.setText("跳过");
            skip.setPadding(40, 40, 40, 40);
            skip.setOnClickListener(v -> dialog.dismiss());
            box.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            dialog.setContentView(box);
            Runnable timeUp = dialog::dismiss;
            dialog.setOnDismissListener(d -> {
                handler.removeCallbacks(timeUp);
                listener.onClose();
            });
            dialog.show();
            listener.onShow();
            handler.postDelayed(timeUp, LENGTH);
        }, 500);
    }
}
