/*
 * Builds and displays a native ad from a server response. The static onAdResponse parses the
 * response and stores it on the slot. It turns the first ad entry into a template view with its
 * child widgets and click handling bound, wraps that view in an item, and reports the container to
 * the load listener. render is called afterwards to fill the first item's texts and show either
 * its image or a video player. adSlot must be set before a response is handled, and render depends
 * on onAdResponse having added an item.
 */
package com.calbetor.sdk.core.inner.sdk.ads.nativead;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.biz.AdEntity;
import com.calbetor.sdk.common.ads.biz.AdListEntity;
import com.calbetor.sdk.common.ads.widget.gif.GifView;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.inner.AdRecycler;
import com.calbetor.sdk.core.inner.base.core.nativevideo.JMVideoView;
import com.calbetor.sdk.core.inner.base.core.nativevideo.NativeVideoSource;
import com.calbetor.sdk.core.inner.sdk.ads.AdCallbacks;
import com.calbetor.sdk.core.inner.sdk.util.StringUtils;
import com.calbetor.sdk.core.inner.sdk.util.VideoDownloader;
import com.calbetor.sdk.core.inner.sdk.util.parser.AdListParser;
import com.calbetor.sdk.core.inner.sdk.view.AdLayoutUtil;
import com.calbetor.sdk.core.inner.sdk.view.res.ResourceIds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class NativeAdImpl implements NativeAdContainer {
    /**
     * Must be set before onAdResponse runs, which stores the parsed list on it and copies its mute
     * and autoplay flags onto the first ad.
     */
    public JmAdSlot adSlot = null;
    /**
     * 原生广告回调
     */
    public AdCallbacks.NativeAdLoadListener adListener = null;
    /**
     * Filled by onAdResponse; render reads only the element at index 0, and getAdItems hands out
     * this same list rather than a copy.
     */
    List<NativeAdItem> adItems = new ArrayList<>();

    public NativeAdImpl() {
        adItems.clear();
    }


    @Override
    public final List<NativeAdItem> getAdItems() {
        return adItems;
    }

    @Override
    public final void render() {
        // If onAdResponse added nothing, get(0) throws and the outer catch reports error code
        // 25601.
        try {
            NativeAdItem item = adItems.get(0);
            if (item != null) {
                NativeExpressAdView adView = item.adView;
                if (adView != null) {
                    // Each text falls back to the other field, so an ad with title "Sale" and an
                    // empty desc shows "Sale" in both views; "" is used only when both are empty.
                    adView.setTvTitle(StringUtils.isEmpty(adView.title) ? (StringUtils.isEmpty(adView.desc) ? "" :
                            adView.desc) :
                            adView.title);
                    adView.setTvContent(StringUtils.isEmpty(adView.desc) ? (StringUtils.isEmpty(adView.title) ?
                            "" : adView.title) : adView.desc);

                    try {
                        // A present GIF view plus a non-empty image URL means an image ad: the
                        // image is shown and the whole video branch is skipped.
                        if (adView.gifImage != null) {
                            if (!StringUtils.isEmpty(adView.imageUrl)) {
                                adView.showImage();
                                return;
                            }
                        }
                        // Reached for video ads; the GIF view is hidden so it does not sit over
                        // the player.
                        if (adView.gifImage != null) {
                            adView.gifImage.setVisibility(View.GONE);
                        }

                        // The player is built only once per view, so calling render again does not
                        // add a second player to flVideo.
                        if (adView.videoView == null) {
                            adView.videoView = new JMVideoView(adView.context);
                            LogUtil.d("isMute:" + adView.adEntity.isMute() + "--autoPlay:" + adView.adEntity.isAutoPlay());
                            // The file is fetched through VideoDownloader, while playback uses the
                            // proxy URL that AdRecycler gives for the same address.
                            VideoDownloader.download(adView.videoUrl, new NativeExpressAdView.BaseFileDownLoadListener());

                            //视频播放选集+链接
                            String cacheUrl = AdRecycler.getProxy().getProxyUrl(adView.videoUrl);
                            // The source holds a single entry keyed by the ad entity's hash code,
                            // and that same key is passed as the entry to play.
                            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                            linkedHashMap.put(adView.adEntity.hashCode() + "", cacheUrl);
                            NativeVideoSource nativeVideoSource = new NativeVideoSource(linkedHashMap,
                                    adView.adEntity.hashCode() + "");
                            adView.videoView.setUp(nativeVideoSource, 3);
                            adView.videoView.setVideoViewListener(adView);
                            adView.videoView.setNativeVideoType(true);
                            adView.adEntity.setAd_type(1);
                            adView.videoView.setAdEntity(adView.adEntity);
                            // Muting at start and autoplay follow the values copied from the slot,
                            // and the play button appears only when autoplay is off.
                            adView.videoView.setIsMuteStart(adView.adEntity.isMute());
                            adView.videoView.setIsShowPlayButton(!adView.adEntity.isAutoPlay());
                            adView.videoView.setAutoPlay(adView.adEntity.isAutoPlay());
                            // The player fills flVideo and is centred in it.
                            FrameLayout.LayoutParams params = AdLayoutUtil.getLayoutParams(FrameLayout.LayoutParams
                                    .MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            params.gravity = Gravity.CENTER;
                            adView.flVideo.addView(adView.videoView, params);
                            LogUtil.d("video setUp--" + adView.adEntity.hashCode());
                        }
                    } catch (Exception e) {
                        // Failures while setting up the image or video go to the view's render
                        // listener, not the load listener, and only when one is set.
                        LogUtil.e(e.toString());
                        if (adView.renderListener != null) {
                            LogUtil.d("native setUpImageOrVideo renderfailed");
                            adView.renderListener.onRenderFail();
                        }
                        e.printStackTrace();
                    }
                } else {
                    // A missing view or item is reported as error code 25601, the same code the
                    // outer catch uses for any exception.
                    NativeAdImpl.this.adListener.onAdError(ErrorUtils.getErrorInfo(25601));
                }
            } else {
                NativeAdImpl.this.adListener.onAdError(ErrorUtils.getErrorInfo(25601));
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
            NativeAdImpl.this.adListener.onAdError(ErrorUtils.getErrorInfo(25601));
        }
    }

    /**
     * 解析广告数据并创建原生广告视图
     */
    public static void onAdResponse(NativeAdImpl impl, String response) {
        // Must run before render, since it is the only code here that adds to adItems.
        try {
            // The whole parsed list is kept on the slot, although only its first ad is turned into
            // a view below.
            AdListEntity entity = AdListParser.parse(response);
            impl.adSlot.setAdListEntity(entity);
            List<AdEntity> adEntityList = entity.getAdEntityList();
            // A null or empty list is reported as error code 25600 and no item is added, so a
            // later render reports error code 25601.
            if (adEntityList == null || adEntityList.size() <= 0) {
                if (impl.adListener != null) {
                    impl.adListener.onAdError(ErrorUtils.getErrorInfo(25600));
                }
                return;
            }
            AdEntity adEntity = adEntityList.get(0);
            // Slot settings override whatever mute and autoplay values the parsed entity carried.
            adEntity.setMute(impl.adSlot.isMute);
            adEntity.setAutoPlay(impl.adSlot.isAutoPlay);
            String adType = entity.getAd_type();
            NativeExpressAdView view;
            // 未知的模板类型使用默认模板 "100"
            switch (adType) {
                case "160":
                case "170":
                case "180":
                case "190":
                case "200":
                case "210":
                case "220":
                case "225":
                case "230":
                case "240":
                case "250":
                case "255":
                case "260": {
                    Context context = AdRecycler.getContext();
                    view = new NativeExpressAdView(context, adType, adEntity);
                    break;
                }
                default: {
                    Context context = AdRecycler.getContext();
                    view = new NativeExpressAdView(context, "100", adEntity);
                    break;
                }
            }
            LogUtil.d("initView type:" + view.adType);
            final NativeExpressAdView adView = view;
            // Child widgets are looked up inside adView by the id names in ResourceIds.
            adView.rlContainer = Utils.getViewById(adView, Utils.getId(ResourceIds.container, "id"),
                    RelativeLayout.class);
            // The touch listener returns false so touches are not consumed and the click listener
            // still fires; a click anywhere in the container becomes a click on the whole ad view.
            adView.rlContainer.setOnTouchListener((v, event) -> false);
            adView.rlContainer.setOnClickListener(v -> adView.performClick());
            adView.adLogo = Utils.getViewById(adView, Utils.getId(ResourceIds.adLogo, "id"), ImageView.class);
            adView.ivClose = Utils.getViewById(adView, Utils.getId(ResourceIds.close, "id"), ImageView.class);
            // The close icon only hides the ad view; it is not removed from its parent.
            adView.ivClose.setOnClickListener(v -> adView.setVisibility(View.GONE));
            adView.tvTitle = Utils.getViewById(adView, Utils.getId(ResourceIds.title, "id"), TextView.class);
            adView.tvContent = Utils.getViewById(adView, Utils.getId(ResourceIds.content, "id"), TextView.class);
            adView.tvAppName = Utils.getViewById(adView, Utils.getId(ResourceIds.appName, "id"), TextView.class);
            adView.ivImage = Utils.getViewById(adView, Utils.getId(ResourceIds.image, "id"), ImageView.class);
            adView.flVideo = Utils.getViewById(adView, Utils.getId(ResourceIds.videoLayout, "id"),
                    FrameLayout.class);
            adView.gifImage = Utils.getViewById(adView, Utils.getId(ResourceIds.gifImage, "id"), GifView.class);
            adView.gifImageSecond = Utils.getViewById(adView, Utils.getId(ResourceIds.gifImageSecond, "id"),
                    GifView.class);
            adView.gifImageThird = Utils.getViewById(adView, Utils.getId(ResourceIds.gifImageThird, "id"),
                    GifView.class);
            adView.llProgress = Utils.getViewById(adView, Utils.getId(ResourceIds.progressLayout, "id"),
                    LinearLayout.class);
            adView.progressBar = Utils.getViewById(adView, Utils.getId(ResourceIds.progressBar, "id"),
                    ProgressBar.class);
            adView.tvProgress = Utils.getViewById(adView, Utils.getId(ResourceIds.progressText, "id"),
                    TextView.class);
            adView.llAction = Utils.getViewById(adView, Utils.getId(ResourceIds.actionLayout, "id"),
                    LinearLayout.class);
            adView.ivIcon = Utils.getViewById(adView, Utils.getId(ResourceIds.icon, "id"), ImageView.class);
            adView.tvAction = Utils.getViewById(adView, Utils.getId(ResourceIds.action, "id"), TextView.class);
            // The action button may be absent from a template; when present, its clicks go to the
            // container, which forwards them to the ad view, so both lead to the same click
            // handling.
            if (adView.tvAction != null) {
                adView.tvAction.setOnTouchListener((v, event) -> false);
                adView.tvAction.setOnClickListener(v -> adView.rlContainer.performClick());
            }
            switch (adView.adType) {
                case "160":
                case "170":
                case "180":
                case "190":
                case "200":
                case "210":
                case "220":
                case "225":
                case "230":
                case "240":
                case "250":
                case "255":
                case "260":
                default:
                    break;
            }
            // These values are only stored on the view here; render later reads title, desc,
            // videoUrl and imageUrl to fill the texts and choose image or video.
            adView.title = adView.adEntity.getTitle();
            adView.desc = adView.adEntity.getDesc();
            adView.videoUrl = adView.adEntity.getVideo();
            adView.setImageUrl(adView.adEntity.getPic());
            adView.setAdAction(adView.adEntity.getAd_action(), adView.adEntity.getClick_button_text());
            NativeAdItem item = new NativeAdItem();
            // Records the type code from the response, which differs from the template actually
            // used when that code fell back to "100".
            item.adType = entity.getAd_type();
            item.adView = adView;
            impl.adItems.add(item);
            // Success passes the whole container so the caller can read getAdItems and call
            // render; without a listener the item is still added but no one is notified.
            if (impl.adListener != null) {
                impl.adListener.onAdLoaded(impl);
                return;
            }
            LogUtil.d("native ad listener no");
        } catch (Exception e) {
            e.printStackTrace();
            if (impl.adListener != null) {
                impl.adListener.onAdError(ErrorUtils.getErrorInfo(25600));
            }
        }
    }

}
