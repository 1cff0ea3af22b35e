// Stand-in for an ad network's KengSDK rewarded-video plug-in (the "video" class of a kengadv2.config entry):
// fetches a video, plays it over the game screen, rewards when it has played to its end, and reports a video
// closed before its end as given up.
package gameplugins;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import rentebex.listeners.VideoAdListener;
import rentebex.modules.VideoAd;
import rentebex.utils.Utils;

public class StandInVideoAd extends VideoAd {
    /** how long a video plays */
    public static final long LENGTH = 15000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoAdListener listener;
    private boolean loading, loaded, rewarded;

    @Override
    public void onInit(VideoAdListener listener) {
        this.listener = listener;
        onLoad();
    }

    @Override
    public void onLoad() {
        if (loading || loaded) return;
        loading = true;
        handler.postDelayed(() -> {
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
            listener.onError(1, "no video loaded");
            return;
        }
        loaded = false;
        rewarded = false;
        Runnable end = () -> {
            rewarded = true;
            listener.onReward();
        };
        Dialog dialog = new Dialog(Utils.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView video = new TextView(dialog.getContext());
        video.setText("激励视频");
        dialog.setContentView(video);
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(end);
            if (!rewarded) listener.onChannel();
            onLoad();
        });
        dialog.show();
        listener.onShow();
        handler.postDelayed(end, LENGTH);
    }
}
