/*
 * Shows one interstitial ad in a dismissable fragment, built in onViewCreated from the first entry
 * of the slot's ad list. The entry becomes a picture or GIF, a muted auto-playing video, or an
 * HTML page, with a close button on top. Touch listeners and onVideoClick record press and release
 * coordinates in shared fields. Every ad click reports the click-monitor URLs with those
 * coordinates, then ends in handleClick or closeAd, which notify the listener and dismiss the
 * fragment. onResume starts any video and sends the impression at most once, and onDestroy
 * releases the video and GIF views and empties the container.
 */
package com.calbetor.sdk.core.inner.sdk.ads.interstitial;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.biz.AdEntity;
import com.calbetor.sdk.common.ads.widget.dialog.TipsDialog;
import com.calbetor.sdk.common.ads.widget.gif.GifUtil;
import com.calbetor.sdk.common.ads.widget.gif.GifView;
import com.calbetor.sdk.common.ads.widget.webview.JMWebView;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.NetworkUtils;
import com.calbetor.sdk.common.dynamic.util.ScreenUtil;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.inner.AdRecycler;
import com.calbetor.sdk.core.inner.base.core.image.ImageLoader;
import com.calbetor.sdk.core.inner.base.core.nativevideo.JMVideoView;
import com.calbetor.sdk.core.inner.base.core.nativevideo.NativeVideoSource;
import com.calbetor.sdk.core.inner.base.core.nativevideo.VideoViewListener;
import com.calbetor.sdk.core.inner.sdk.ads.AdCallbacks;
import com.calbetor.sdk.core.inner.sdk.click.ClickTracker;
import com.calbetor.sdk.core.inner.sdk.layout.AdLayoutUtil;
import com.calbetor.sdk.core.inner.sdk.report.event.EventReporter;
import com.calbetor.sdk.core.inner.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Also receives playback events from its own video view, which it registers itself when building a
 * video ad.
 */
public class InterstitialAdFragment extends BaseAdFragment implements VideoViewListener {
    /**
     * Read again from the AdViewImpl singleton each time the view is created, so it must be set
     * there first; every callback checks it for null, and closing only dismisses the fragment
     * while it is set.
     */
    AdCallbacks.AdListener adListener;

    /**
     * Must be assigned before the view is created; when it is null, onViewCreated only dismisses
     * the fragment.
     */
    JmAdSlot adSlot;
    static final String TAG = InterstitialAdFragment.class.getSimpleName();

    private JMWebView webView ;

    /**
     * The first entry of the slot's ad list; it is reset to null when building the view throws,
     * which also stops onResume from sending an impression.
     */
    AdEntity adEntity;

    private JMVideoView videoView ;
    GifView gifView;

    /**
     * Keeps repeated onResume calls from reporting the impression more than once for this
     * fragment.
     */
    private AtomicBoolean impressionSent = new AtomicBoolean(false);
    private AtomicBoolean isVideoAd = new AtomicBoolean(false);

    /**
     * Last press (down) and last move or release (up) coordinates; the touch listeners and
     * onVideoClick write them, and EventReporter and ClickTracker read them on a click.
     */
    public float upX;
    public float upY;
    public float downX;
    public float downY;

    @Override
    public void onViewCreated(View view , Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        adListener = AdViewImpl.getInstance().listener;
        if(adSlot != null) {
            LogUtil.d("initView");
            try {

                // Only the first ad is shown; an empty list or a missing ad entity throws here and
                // ends in the catch below.
                adEntity = adSlot.getAdEntity().getAdEntityList().get(0);
                LogUtil.d(adEntity.toString());
                if(adEntity != null) {
                    // For mtype "1", pictures take priority: the first picture is shown; with no
                    // pictures but a video URL the video plays; with neither, only the close
                    // button is added.
                    if (adEntity.getMtype().equalsIgnoreCase("1")) {
                        if (adEntity.getPic() != null && adEntity.getPic().size() > 0) {
                            gifView = new GifView(context);
                            gifView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Every ad click first reports the click-monitor URLs with the
                                    // recorded coordinates, whatever the network check decides
                                    // next.
                                    final EventReporter clickReporter = new EventReporter().setClickPosition(downX,downY, upX,upY);
                                    clickReporter.urls = adEntity.getCm();
                                    clickReporter.prepare().report();
                                    // A network type of 1 goes straight to handleClick; any other
                                    // type asks for confirmation, but only when the ad action is
                                    // "2"; if reading the action throws, for example when it is
                                    // null, the click is handled anyway.
                                    int netType = NetworkUtils.getNetType();
                                    if(netType == 1)
                                        handleClick();
                                    else {
                                        try {
                                            if ("2".equalsIgnoreCase(adEntity.getAd_action().getAction())) {
                                                // The dialog asks whether to download on a mobile
                                                // network; confirming runs the full click, while
                                                // cancelling tells the listener onClickAd and closes
                                                // without running ClickTracker.
                                                TipsDialog tipsDialog = new TipsDialog(AdRecycler.getContext(), "提示", "当前网络是移动网络，是否下载？");
                                                tipsDialog.setCallBack(new TipsDialog.OnCallBack() {
                                                    @Override
                                                    public void onCancel() {
                                                        if (adListener != null) {
                                                            adListener.onClickAd();
                                                            dismissAllowingStateLoss();
                                                        }
                                                        closeAd();
                                                    }

                                                    @Override
                                                    public void onConfirm() {
                                                        handleClick();
                                                    }
                                                });
                                                tipsDialog.show();
                                            } else
                                                handleClick();
                                        } catch (Exception e) {
                                            handleClick();
                                        }
                                    }
                                }
                            });


                            // Returns false so the click listener still gets the tap; a move also
                            // overwrites the up coordinates, so they hold the last position seen
                            // before release.
                            gifView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {

                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                            downX = event.getX();
                                            downY = event.getY();
                                            break;

                                        case MotionEvent.ACTION_UP:
                                        case MotionEvent.ACTION_MOVE:
                                            upX = event.getX();
                                            upY = event.getY();
                                            break;
                                    }
                                    return false;
                                }

                            });
                            // Centred at its natural size; the container is cleared first, so the
                            // GIF is its only child until the close button is added.
                            FrameLayout.LayoutParams flp = AdLayoutUtil.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            flp.gravity= Gravity.CENTER;
                            container.removeAllViews();
                            container.addView(gifView,flp);

                            // Only the raw bytes are used; if GifUtil.adapterData returns a
                            // bitmap, the GIF data is freed and that bitmap is shown with custom
                            // measuring, otherwise the bytes are animated directly; null bytes
                            // leave the view empty.
                            ImageLoader.with(context).load(adEntity.getPic().get(0), new ImageLoader.ImageLoadListener() {
                                @Override
                                public void onImageLoaded(Bitmap bitmap, byte[] gif, String imageUrl, String posId) {
                                    if (gif != null) {
                                        Bitmap bm = GifUtil.adapterData(gifView, gif);
                                        if (bm == null) {
                                            gifView.customMeasure = false;
                                            gifView.setGifImage(gif);
                                        } else {
                                            gifView.customMeasure = true;
                                            gifView.free();
                                            gifView.setImageBitmap(bm);
                                        }
                                        // Re-measures after the content changes, because the view
                                        // was added to the container before the image arrived.
                                        gifView.requestLayout();
                                    }
                                }
                            });
                        } else if (adEntity.getVideo() != null && !StringUtils.isEmpty(adEntity.getVideo())) {

                            isVideoAd.set(true);
                            videoView = new JMVideoView(context);
                            // Playback events, including the video view's own click coordinates
                            // through onVideoClick, come back to this fragment.
                            videoView.setVideoViewListener(this);

                            videoView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                            downX = event.getX();
                                            downY = event.getY();
                                            break;

                                        case MotionEvent.ACTION_UP:
                                        case MotionEvent.ACTION_MOVE:
                                            upX = event.getX();
                                            upY = event.getY();
                                            break;
                                    }
                                    return false;
                                }

                            });
                            FrameLayout.LayoutParams flp = AdLayoutUtil.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            flp.gravity= Gravity.CENTER;
                            container.addView(videoView, flp);
                            // Plays through the shared proxy's URL rather than the raw video URL;
                            // the source holds that one URL under the key "interstitial", and the
                            // same key is passed with the map.
                            String url = AdRecycler.getProxy().getProxyUrl(adEntity.getVideo());
                            LinkedHashMap linkedHashMap = new LinkedHashMap();
                            linkedHashMap.put("interstitial", url);
                            NativeVideoSource nativeVideoSource = new NativeVideoSource(linkedHashMap, "interstitial");
                            videoView.setUp(nativeVideoSource, 0);
                            // Starts muted, may replay and starts by itself; onResume also calls
                            // startVideoAfterPreloading each time the fragment resumes.
                            videoView.setIsMuteStart(true);
                            videoView.setCanRePlay(true);
                            videoView.setAutoPlay(true);
                            videoView.setAdEntity(adEntity);
                            // Clicks follow the same report, network check and dialog flow as the
                            // picture; the coordinates may come from this view's touch listener or
                            // from onVideoClick.
                            videoView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    final EventReporter clickReporter = new EventReporter().setClickPosition(downX,downY, upX,upY);
                                    clickReporter.urls = adEntity.getCm();
                                    clickReporter.prepare().report();
                                    int netType = NetworkUtils.getNetType();
                                    if(netType == 1)
                                        handleClick();
                                    else {
                                        try {
                                            if ("2".equalsIgnoreCase(adEntity.getAd_action().getAction())) {
                                                TipsDialog tipsDialog = new TipsDialog(AdRecycler.getContext(), "提示", "当前网络是移动网络，是否下载？");
                                                tipsDialog.setCallBack(new TipsDialog.OnCallBack() {
                                                    @Override
                                                    public void onCancel() {
                                                        if (adListener != null) {
                                                            adListener.onClickAd();
                                                            dismissAllowingStateLoss();
                                                        }
                                                        closeAd();
                                                    }

                                                    @Override
                                                    public void onConfirm() {
                                                        handleClick();
                                                    }
                                                });
                                                tipsDialog.show();
                                            } else
                                                handleClick();
                                        } catch (Exception e) {
                                            handleClick();
                                        }
                                    }
                                }
                            });
                            // Re-measures once the source and flags are set on the view, which was
                            // added to the container before them.
                            videoView.requestLayout();
                        }

                    } else if (adEntity.getMtype().equalsIgnoreCase("2")) {
                        // mtype "2" needs non-empty HTML; without it, error 25088 goes to the
                        // listener, and the close button is still added below.
                        if(!StringUtils.isEmpty(adEntity.getHtml())){
                            webView = new JMWebView(context);
                            webView.getSettings().setSupportZoom(false);
                            webView.setBackgroundColor(Color.WHITE);
                            webView.setAdEntity(adEntity);
                            // The click is detected on ACTION_UP inside this touch listener rather
                            // than by an OnClickListener, so every release counts as a click, even
                            // one that ends a drag; returning false still passes each touch on to
                            // the web view.
                            webView.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                            downX = event.getX();
                                            downY = event.getY();
                                            break;

                                        case MotionEvent.ACTION_MOVE:
                                            upX = event.getX();
                                            upY = event.getY();
                                            break;

                                        case MotionEvent.ACTION_UP:
                                            upX = event.getX();
                                            upY = event.getY();

                                            final EventReporter clickReporter = new EventReporter().setClickPosition(downX,downY, upX,upY);
                                            clickReporter.urls = adEntity.getCm();
                                            clickReporter.prepare().report();
                                            int netType = NetworkUtils.getNetType();
                                            if(netType == 1)
                                                handleClick();
                                            else {
                                                try {
                                                    if ("2".equalsIgnoreCase(adEntity.getAd_action().getAction())) {
                                                        TipsDialog tipsDialog = new TipsDialog(AdRecycler.getContext(), "提示", "当前网络是移动网络，是否下载？");
                                                        tipsDialog.setCallBack(new TipsDialog.OnCallBack() {
                                                            @Override
                                                            public void onCancel() {
                                                                if (adListener != null) {
                                                                    adListener.onClickAd();
                                                                    dismissAllowingStateLoss();
                                                                }
                                                                closeAd();
                                                            }

                                                            @Override
                                                            public void onConfirm() {
                                                                handleClick();
                                                            }
                                                        });
                                                        tipsDialog.show();
                                                    } else
                                                        handleClick();
                                                } catch (Exception e) {
                                                    handleClick();
                                                }
                                            }
                                            break;
                                    }
                                    return false;
                                }

                            });

                            // With a plain WebViewClient set, links open inside this view instead
                            // of being handed to another app.
                            webView.setWebViewClient(new WebViewClient());

                            // Uses the slot's size where it is positive and wraps content
                            // otherwise; for example, width 600 and height 0 give a view 600 wide
                            // and as tall as its content.
                            FrameLayout.LayoutParams flp = AdLayoutUtil.createLayoutParams(adSlot.width>0 ? adSlot.width : ViewGroup.LayoutParams.WRAP_CONTENT,adSlot.height>0 ? adSlot.height : ViewGroup.LayoutParams.WRAP_CONTENT);
                            flp.gravity= Gravity.CENTER;


                            container.addView(webView ,flp);

                            // Loads the HTML string itself, with an empty base URL and an empty
                            // history URL.
                            webView.loadDataWithBaseURL("",adEntity.getHtml(),"text/html","UTF-8","");

                        }else{
                            if(adListener != null)
                                adListener.onAdError(ErrorUtils.getErrorInfo(25088));
                        }
                    } else if (adEntity.getMtype().equalsIgnoreCase("3")) {
                    } else LogUtil.d("---error mtype");
                }else{
                    if(adListener != null){
                        adListener.onAdError(ErrorUtils.getErrorInfo(25088));
                    }
                }

                // The close button is added after the creative, so it draws above it in the
                // container; it is still added when a branch reports an error without throwing.
                ImageView cancelIV = new ImageView(context);
                cancelIV.setImageResource(Utils.getId("jm_close","drawable"));

                cancelIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeAd();
                    }
                });
                // A 22 dp square pinned to the top-right corner with 10 dp margins, each size
                // converted to pixels for this screen.
                FrameLayout.LayoutParams flp = AdLayoutUtil.createLayoutParams(ScreenUtil.dip2px(context,22),ScreenUtil.dip2px(context,22));
                flp.gravity = Gravity.RIGHT |Gravity.TOP;
                flp.rightMargin = ScreenUtil.dip2px(context,10);
                flp.topMargin = ScreenUtil.dip2px(context,10);

                container.addView(cancelIV, flp);

            } catch (Exception e) {
                // Any failure while building, including an empty ad list, reports error 25088;
                // views added before the failure stay in the container.
                adEntity = null;
                if(adListener != null)
                    adListener.onAdError(ErrorUtils.getErrorInfo(25088));
            }
        }else{
            // Without a slot there is nothing to show, so the fragment closes without telling the
            // listener.
            this.dismiss();
        }

    }


    /**
     * ClickTracker gets the stored coordinates and the listener hears onClickAd before the
     * fragment is dismissed; closeAd then also sends onCloseAd, so a listener always sees a click
     * followed by a close.
     */
    void handleClick() {
        ClickTracker clickTracker = new ClickTracker(context, adEntity);
        clickTracker.track(downX , downY, upX , upY);

        if(adListener != null) {
            adListener.onClickAd();
            this.dismissAllowingStateLoss();
        }
        closeAd();
    }

    /**
     * Shared by the close button, every click path and the dialog's cancel; it resets any video
     * first and only notifies and dismisses when a listener is set.
     */
    void closeAd() {
        LogUtil.d("---closeAd");

        if(videoView != null)
            videoView.reset();

        if(adListener != null) {
            adListener.onCloseAd();
            this.dismissAllowingStateLoss();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("onResume");
        // Runs on every resume, not only the first, so the video is started again each time the
        // fragment comes back.
        if(videoView != null) {
            LogUtil.d("state:" + videoView.state);
            videoView.startVideoAfterPreloading();
        }

        //更新曝光事件已经发送标识
        if(adListener != null && adEntity != null && !impressionSent.get()) {
            // Impression URLs are getCreativeview() followed by getVm(), sent in one report; the
            // flag is set before onDisplayAd, so the listener hears it once, and nothing is sent
            // while there is no listener or the entity was cleared by a build failure.
            List<String> impressionUrls = new ArrayList<String>();
            impressionUrls.addAll(adEntity.getCreativeview());
            impressionUrls.addAll(adEntity.getVm());
            EventReporter adVImpression = new EventReporter();
            adVImpression.urls = impressionUrls;
            adVImpression.prepare().report();
            impressionSent.set(true);
            adListener.onDisplayAd();
        }

    }

    @Override
    public void onDestroy() {
        LogUtil.d("onDestroy");

        // Releases the video and GIF and empties the container before the base class runs its own
        // teardown.
        if(videoView != null)
            videoView.reset();

        if(gifView != null)
            gifView.free();

        container.removeAllViews();


        super.onDestroy();
    }

    /**
     * Playback start, progress, pause, skip and completion need no action in this fragment.
     */
    @Override
    public void onVideoPlay() {

    }

    /**
     * Copies the video view's own click coordinates into the shared fields, so the next click
     * report and ClickTracker use them.
     */
    @Override
    public void onVideoClick(float downX, float downY, float upX, float upY) {
        this.upX = upX;
        this.upY = upY;
        this.downX = downX;
        this.downY = downY;

    }

    @Override
    public void onVideoProgress(int percent, long currentPosition, long duration) {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoSkip() {

    }

    @Override
    public void onVideoComplete() {

    }

    /**
     * A playback failure reports error 16384 to the listener but leaves the fragment open.
     */
    @Override
    public void onVideoError() {
        if(adListener != null) {
            adListener.onAdError(ErrorUtils.getErrorInfo(16384));
        }
    }
}
