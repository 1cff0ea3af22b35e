// Stand-in for an ad network's KengSDK banner plug-in (the "banner" class of a kengadv2.config entry): fetches a
// banner, puts it at the bottom of the game screen, reports the player's clicks, and takes it away on close.
// As the network's flow ad it builds ad views that a screen places among its rows (the comment page's list) and
// reports their showing and clicks as the banner's.
package gameplugins;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import rentebex.listeners.AdListener;
import rentebex.listeners.FlowAdListener;
import rentebex.modules.BannerAd;
import rentebex.modules.FlowAd;
import rentebex.modules.FlowDataAd;
import rentebex.utils.Utils;

public class StandInBannerAd extends BannerAd implements FlowAd {
    private AdListener listener;
    private boolean loading, loaded;
    private TextView banner;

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
            listener.onError(1, "no banner loaded");
            return;
        }
        loaded = false;
        Activity activity = (Activity) Utils.getContext();
        banner = new TextView(activity);
        banner.setText("横幅广告");
        banner.setOnClickListener(v -> listener.onClick());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        listener.onShow();
    }

    @Override
    public void onClose() {
        if (banner == null) return;
        ((ViewGroup) banner.getParent()).removeView(banner);
        banner = null;
        listener.onClose();
        onLoad();
    }

    @Override
    public FlowDataAd createAd() {
        return new FlowDataAd() {
            private TextView view;

            @Override
            public void load(FlowAdListener flowListener) {
                view = new TextView(Utils.getContext());
                view.setText("信息流广告");
                view.setOnClickListener(v -> listener.onClick());
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        listener.onShow();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                flowListener.onViewCreated(view);
            }

            @Override
            public View getView() {
                return view;
            }

            @Override
            public void destory() {
                view = null;
            }
        };
    }
}
