// Stand-in for the Leto host's ad API (LetoAdApi). A rewarded video is the video adapter LetoAd picks from the
// configured sources, preloaded through a VideoAdCacheItem and driven through show/destroy, its adapter events turned
// into the API's events (load, show and click with adInfo, close with isEnded, error with errMsg, a preload with no
// answer in time "preload timeout") after the host's own show/click dots. A splash is the splash adapter of the
// configured sources, loaded and shown in the caller's container. A TM download button is a GameDownLoadButton laid
// over the activity at the style's place (dp), with its image.
package com.galrenex.leto.game.base;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galrenex.leto.game.base.api.be.AdDotManager;
import com.galrenex.leto.game.base.api.be.bean.AdReportEvent;
import com.galrenex.leto.game.base.be.AdCacheItem;
import com.galrenex.leto.game.base.be.BaseAd;
import com.galrenex.leto.game.base.be.IAdListener;
import com.galrenex.leto.game.base.be.IPreloadEventListener;
import com.galrenex.leto.game.base.be.IVideoAdListener;
import com.galrenex.leto.game.base.be.LetoAd;
import com.galrenex.leto.game.base.be.VideoAdCacheItem;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.sdk.LetoAdInfo;
import com.galrenex.leto.game.base.utils.DensityUtil;
import com.pelnefen.game.ad.tm.view.GameDownLoadButton;

import org.json.JSONException;
import org.json.JSONObject;

public class LetoAdApi {
    private final Context context;
    private final SparseArray<TmDownLoadButton> buttons = new SparseArray<>();

    public LetoAdApi(Context context) {
        this.context = context;
    }

    public RewardedVideo createRewardedVideoAd() {
        return new RewardedVideo(context);
    }

    /** Loads the splash of the configured sources into {@code container}, where it shows itself. */
    public void showSplash(ViewGroup container, final IAdListener listener) {
        LetoAd.createAdapter(context, AdConfig.TYPE_SPLASH, container, listener, new LetoAd.AdapterListener() {
            @Override
            public void onAdapter(BaseAd adapter) {
                adapter.load();
            }

            @Override
            public void onFail(String msg) {
                listener.onFailed(null, msg);
            }
        });
    }

    public TmDownLoadButton createTMDownloadButton(JSONObject params) {
        TmDownLoadButton button = new TmDownLoadButton(buttons.size() + 1, params);
        buttons.put(button.adId, button);
        return button;
    }

    public View getTMDownloadButtonView(int adId) {
        TmDownLoadButton button = buttons.get(adId);
        return button == null ? null : button.view;
    }

    public interface ILetoAdApiCallback {
        void onApiEvent(JSONObject data);
    }

    public static class RewardedVideo implements IVideoAdListener, IPreloadEventListener {
        private final Context context;
        private ILetoAdApiCallback loadCallback, closeCallback, errorCallback, clickCallback, showCallback;
        private BaseAd ad;
        private VideoAdCacheItem item;
        private LetoAdInfo adInfo;
        private String errMsg = "preload timeout";
        private boolean loaded;
        private boolean destroyed;

        RewardedVideo(Context context) {
            this.context = context;
        }

        public void onLoad(ILetoAdApiCallback callback) {
            loadCallback = callback;
        }

        public void onClose(ILetoAdApiCallback callback) {
            closeCallback = callback;
        }

        public void onError(ILetoAdApiCallback callback) {
            errorCallback = callback;
        }

        public void onClick(ILetoAdApiCallback callback) {
            clickCallback = callback;
        }

        public void onShow(ILetoAdApiCallback callback) {
            showCallback = callback;
        }

        public void load() {
            LetoAd.createAdapter(context, AdConfig.TYPE_VIDEO, null, this, new LetoAd.AdapterListener() {
                @Override
                public void onAdapter(BaseAd adapter) {
                    ad = adapter;
                    if (destroyed) return;
                    item = new VideoAdCacheItem(context, ad);
                    item.setEventListener(RewardedVideo.this);
                    item.load();
                }

                @Override
                public void onFail(String msg) {
                    onFailed(null, msg);
                }
            });
        }

        public void show() {
            if (ad != null && !destroyed) ad.show();
        }

        public void destroy() {
            destroyed = true;
            loaded = false;
            if (ad != null) ad.destroy();
        }

        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void onAdLoaded(LetoAdInfo adInfo, int count) {
            this.adInfo = adInfo;
            item.loaded(true);
        }

        @Override
        public void onFailed(LetoAdInfo adInfo, String msg) {
            errMsg = msg;
            if (item != null) {
                item.loaded(false);
            } else {
                onPreloadFailed(null);
            }
        }

        @Override
        public void onPreloadSuccess(AdCacheItem item) {
            loaded = true;
            emit(loadCallback, "adInfo", adInfo.toJson());
        }

        @Override
        public void onPreloadFailed(AdCacheItem item) {
            loaded = false;
            emit(errorCallback, "errMsg", errMsg);
        }

        @Override
        public void onPreloadVideoCacheStarted(AdCacheItem item) {
        }

        @Override
        public void onPreloadVideoCacheProgress(AdCacheItem item, int totalBytes) {
        }

        @Override
        public void onPreloadVideoCacheCompleted(AdCacheItem item) {
        }

        @Override
        public void onPreloadVideoCacheFailed(AdCacheItem item) {
        }

        @Override
        public void onPresent(LetoAdInfo adInfo) {
            AdDotManager.reportAdTrace(context, adInfo, AdReportEvent.LETO_AD_SHOW.getValue(), AdConfig.TYPE_VIDEO, "");
            emit(showCallback, "adInfo", adInfo.toJson());
        }

        @Override
        public void onClick(LetoAdInfo adInfo) {
            AdDotManager.reportAdTrace(context, adInfo, AdReportEvent.LETO_AD_CLICK.getValue(), AdConfig.TYPE_VIDEO, "");
            emit(clickCallback, "adInfo", adInfo.toJson());
        }

        @Override
        public void onDismissed(LetoAdInfo adInfo) {
            loaded = false;
            emit(closeCallback, "isEnded", adInfo.isVideoPlayEnd());
        }

        @Override
        public void onVideoStart(LetoAdInfo adInfo) {
        }

        @Override
        public void onVideoComplete(LetoAdInfo adInfo) {
        }

        @Override
        public void onVideoSkip(LetoAdInfo adInfo) {
        }

        @Override
        public void onStimulateSuccess(LetoAdInfo adInfo) {
        }

        private void emit(ILetoAdApiCallback callback, String key, Object value) {
            if (destroyed || callback == null) return;
            try {
                callback.onApiEvent(new JSONObject().put(key, value));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public class TmDownLoadButton {
        private final int adId;
        private final GameDownLoadButton view;

        TmDownLoadButton(int adId, JSONObject params) {
            this.adId = adId;
            view = new GameDownLoadButton(context);
            move(params);
        }

        public int getAdId() {
            return adId;
        }

        public void show(JSONObject params) {
            if (view.getParent() == null) ((Activity) context).addContentView(view, view.getLayoutParams());
            view.setVisibility(View.VISIBLE);
        }

        public void hide(JSONObject params) {
            view.setVisibility(View.GONE);
        }

        /** Moves the button to {"style":{width, height, top, left, imageUrl}} (dp). */
        public void move(JSONObject params) {
            JSONObject style = params.optJSONObject("style");
            if (style == null) return;
            view.setButtonImage(style.optInt("width"), style.optInt("height"), style.optString("imageUrl"));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
            lp.leftMargin = DensityUtil.dip2px(context, style.optInt("left"));
            lp.topMargin = DensityUtil.dip2px(context, style.optInt("top"));
            view.setLayoutParams(lp);
        }
    }
}
