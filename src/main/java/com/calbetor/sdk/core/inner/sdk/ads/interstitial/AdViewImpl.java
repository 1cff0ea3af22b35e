/*
 * Loads and displays a single interstitial ad through one shared instance, so every caller sees
 * the same adSlot and listener. initData defers work to the calling thread's looper, parses the
 * slot's JSON into its ad list, sizes the slot from the screen by ad type, and then sends message
 * 1. The handler callback creates the fragment, reports the ad as loaded, and fetches the first
 * entry's image, or else its video. The fetch callbacks receive both the fragment and the
 * listener. render or show later opens the fragment as a dialog, and recyclerView drops the
 * fragment and the listener.
 */
package com.calbetor.sdk.core.inner.sdk.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.ScreenUtil;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.inner.AdRecycler;
import com.calbetor.sdk.core.inner.base.core.image.ImageLoader;
import com.calbetor.sdk.core.inner.base.core.sdk.AdComponentCallback;
import com.calbetor.sdk.core.inner.base.core.sdk.BaseAdComponent;
import com.calbetor.sdk.core.inner.sdk.ads.AdCallbacks;
import com.calbetor.sdk.core.inner.sdk.util.StringUtils;
import com.calbetor.sdk.core.inner.sdk.util.VideoDownloader;
import com.calbetor.sdk.core.inner.sdk.util.parser.AdListParser;

public class AdViewImpl extends BaseAdComponent implements AdComponentCallback, AdDisplay {
    /**
     * 单例
     */
    private static AdViewImpl instance;
    //接入方设置的广告配置信息
    public JmAdSlot adSlot;
    public AdCallbacks.AdListener listener;
    //广告界面
    private InterstitialAdFragment adView;
    /**
     * A no-argument-style Handler binds to the looper of the thread that first calls getInstance,
     * so the callback runs there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            if (message.what == 1) {
                adView = new InterstitialAdFragment();
                // 加载成功
                onResourceReady();
                LogUtil.d("init adView");
                if (listener != null) {
                    InterstitialAdFragment fragment = adView;
                    AdCallbacks.AdListener adListener = listener;
                    try {
                        // getInstance returns this same object, so this reads the slot that
                        // initData parsed.
                        fragment.adSlot = AdViewImpl.getInstance().adSlot;
                        // Only the first ad entry is used; an empty list throws here and ends in
                        // error 25600 from the catch.
                        fragment.adEntity = fragment.adSlot.getAdEntity().getAdEntityList().get(0);
                        LogUtil.d(fragment.adEntity.toString());
                        if (fragment.adEntity != null) {
                            // An image takes precedence over a video, and an entry with neither
                            // reports error 25600.
                            if (fragment.adEntity.getPic() != null && fragment.adEntity.getPic().size() > 0) {
                                ImageLoader.with(Utils.getContext())
                                        .loadImage(fragment.adEntity.getPic().get(0), new InterstitialImageListener(fragment, adListener));
                            } else if (fragment.adEntity.getVideo() != null && !StringUtils.isEmpty(fragment.adEntity.getVideo())) {
                                VideoDownloader.download(fragment.adEntity.getVideo(), new InterstitialVideoListener(fragment, adListener));
                            } else if (adListener != null) {
                                adListener.onAdError(ErrorUtils.getErrorInfo(25600));
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.toString());
                        adListener.onAdError(ErrorUtils.getErrorInfo(25600));
                    }
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    private AdViewImpl() {
    }

    /**
     * 获取单例对象
     */
    public static AdViewImpl getInstance() {
        synchronized (AdViewImpl.class) {
            if (instance == null) {
                instance = new AdViewImpl();
            }
            return instance;
        }
    }

    @Override
    public final void initData() {
        // Posting defers parsing to a later turn of the caller's looper, so initData returns at
        // once; the calling thread needs a Looper.
        new Handler().post(new Runnable() {
            @Override
            public final void run() {
                // TextUtils.isEmpty treats null as empty, so dataJson is used whenever jsonString
                // is null or "".
                String json = TextUtils.isEmpty(adSlot.jsonString) ? adSlot.dataJson.toString() : adSlot.jsonString;
                try {
                    adSlot.setAdListEntity(new AdListParser().parse(json));
                    int screenWidth = ScreenUtil.getScreenWidth(AdRecycler.getContext());
                    int screenHeight = ScreenUtil.getScreenHeight(AdRecycler.getContext());
                    // Worked example for a 1080x1920 screen: portrait is true and shortSide is
                    // 1080, so 0.75 of it gives 810.
                    boolean portrait = (screenHeight > screenWidth);
                    int shortSide = Math.min(screenHeight, screenWidth);
                    if (adSlot == null) {
                        return;
                    } else if ("300".equalsIgnoreCase(adSlot.getAdEntity().getAd_type())) {
                        // With shortSide 1080, type "300" gives an 810x810 slot.
                        adSlot.width = adSlot.height = (int) (shortSide * 0.75);
                    } else if ("301".equalsIgnoreCase(adSlot.getAdEntity().getAd_type())) {
                        // With shortSide 1080, portrait gives 810 wide by 1215 high, and landscape
                        // gives 1215 wide by 810 high.
                        if (portrait) {
                            adSlot.width = (int) (shortSide * 0.75);
                            adSlot.height = adSlot.width * 3 / 2;
                        } else {
                            adSlot.height = (int) (shortSide * 0.75);
                            adSlot.width = adSlot.height * 3 / 2;
                        }
                    } else {
                        // Any other ad type reports error 25600 and never sends message 1, so
                        // adView stays null.
                        if (listener != null) {
                            listener.onAdError(ErrorUtils.getErrorInfo(25600));
                        }
                        return;
                    }
                    handler.sendEmptyMessage(1);
                } catch (Exception ignoredException) {
                    if (listener != null) {
                        listener.onAdError(ErrorUtils.getErrorInfo(25088));
                    }
                }
            }
        });
    }

    /**
     * 显示广告
     */
    @Override
    public final void render() {
        if (adView != null) {
            LogUtil.d("show");
            // Only an Activity context supplies a FragmentManager; otherwise error 25601 goes to
            // the fragment's own adListener field, not to this object's listener.
            if (AdRecycler.getContext() instanceof Activity) {
                adView.showDialog(((Activity) AdRecycler.getContext()).getFragmentManager(), InterstitialAdFragment.TAG);
                return;
            }
            if (adView.adListener != null) {
                adView.adListener.onAdError(ErrorUtils.getErrorInfo(25601));
            }
        } else {
            // Reached before message 1 has been handled, or after recyclerView, when listener is
            // also null and nothing is reported.
            LogUtil.d("adView null");
            if (listener != null) {
                listener.onAdError(ErrorUtils.getErrorInfo(25088));
            }
        }
    }

    @Override
    public final void show(Activity activity) {
        if (adView != null) {
            LogUtil.d("show");
            // Same flow as render, but uses the caller's Activity; a null activity reports error
            // 25601.
            if (activity != null) {
                adView.showDialog(activity.getFragmentManager(), InterstitialAdFragment.TAG);
                return;
            }
            if (adView.adListener != null) {
                adView.adListener.onAdError(ErrorUtils.getErrorInfo(25601));
            }
        } else {
            LogUtil.d("adView null");
            if (listener != null) {
                listener.onAdError(ErrorUtils.getErrorInfo(25088));
            }
        }
    }

    @Override
    public final void recyclerView() {
        LogUtil.d("recycler view");
        // A message still pending afterwards finds listener null and skips the media fetch; adSlot
        // is kept.
        adView = null;
        listener = null;
    }

    @Override
    public final int getLayoutId() {
        // No layout or container of its own; display goes through the fragment dialog.
        return 0;
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void onResourceReady() {
        LogUtil.d("onResourceReady");
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    public final ViewGroup getContainer() {
        return null;
    }

    @Override
    public final AdComponentCallback getSelf() {
        return this;
    }
}
