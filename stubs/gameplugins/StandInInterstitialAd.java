// Stand-in for an ad network's KengSDK interstitial plug-in (the "ad" class of a kengadv2.config entry): fetches
// an ad, shows it over the game screen, reports the player's click on it and its closing, then fetches the next.
package gameplugins;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import rentebex.listeners.AdListener;
import rentebex.modules.InterstitialAd;
import rentebex.utils.Utils;

public class StandInInterstitialAd extends InterstitialAd {
    private AdListener listener;
    private boolean loading, loaded;

    @Override
    public void onInit(AdListener listener) {
        this.listener = listener;
        onLoad();
    }

    @Override
    public void onLoad() {
        if (loading || loaded) return;
        loading = true;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loading = false;
            loaded = true;
            listener.onDataResuest();
        }, 500);
    }

    @Override
    public Boolean isLoaded() {
        return loaded;
    }

    @Override
    public void onShow() {
        if (!loaded) {
            listener.onError(1, "no ad loaded");
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(Utils.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView ad = new TextView(dialog.getContext());
        ad.setText("插屏广告");
        ad.setOnClickListener(v -> listener.onClick());
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> {
            listener.onClose();
            onLoad();
        });
        dialog.show();
        listener.onShow();
    }
}
