package com.calbetor.sdk.core.inner.sdk.ads.nativead;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbetor.sdk.common.ads.JMDService;
import com.calbetor.sdk.common.ads.biz.AdEntity;
import com.calbetor.sdk.common.ads.widget.gif.GifUtil;
import com.calbetor.sdk.common.ads.widget.gif.GifView;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.core.inner.base.core.image.ImageLoader;
import com.calbetor.sdk.core.inner.base.core.nativevideo.JMVideoView;
import com.calbetor.sdk.core.inner.base.core.nativevideo.VideoViewListener;
import com.calbetor.sdk.core.inner.sdk.util.VideoDownloader;

import java.util.List;

/**
 * 原生模板广告 View：按模板类型加载布局 jm_layout_native_<adType>，显示标题、描述、图片或视频；
 * 下载类广告在模板上显示下载进度
 */
public class NativeExpressAdView extends FrameLayout implements VideoViewListener, ProgressBroadCastReceiver.ProgressListener {
    public String adType;
    public AdEntity adEntity;
    public Context context;
    public String title;
    public String desc;
    public String imageUrl;
    public String videoUrl;
    public RelativeLayout rlContainer;
    public ImageView adLogo, ivClose, ivImage, ivIcon;
    public TextView tvTitle, tvContent, tvAppName, tvProgress, tvAction;
    public FrameLayout flVideo;
    public GifView gifImage, gifImageSecond, gifImageThird;
    public LinearLayout llProgress, llAction;
    public ProgressBar progressBar;
    public JMVideoView videoView;
    public NativeRenderListener renderListener;
    private List<String> pics;
    // 下载类广告的下载 id，其他为 null
    private String downloadId;
    private ProgressBroadCastReceiver receiver;
    private boolean rendered;

    public NativeExpressAdView(Context context, String adType, AdEntity adEntity) {
        super(context);
        this.context = context;
        this.adType = adType;
        this.adEntity = adEntity;
        LayoutInflater.from(context).inflate(Utils.getId("jm_layout_native_" + adType, "layout"), this, true);
    }

    public void setTvTitle(String text) {
        if (tvTitle != null) tvTitle.setText(text);
    }

    public void setTvContent(String text) {
        if (tvContent != null) tvContent.setText(text);
    }

    public void setImageUrl(List<String> pics) {
        this.pics = pics;
        imageUrl = pics == null || pics.isEmpty() ? null : pics.get(0);
    }

    // 按钮文字；下载类广告另显示应用图标、名称
    public void setAdAction(AdEntity.AdAction action, String buttonText) {
        boolean download = action != null && "2".equals(action.getAction());
        if (tvAction != null) {
            tvAction.setText(buttonText != null ? buttonText : download ? "立即下载" : "查看详情");
        }
        if (!download) {
            return;
        }
        downloadId = String.valueOf(JMDService.downloadId(action.getUrl()));
        if (tvAppName != null) tvAppName.setText(adEntity.getTitle());
        if (ivIcon != null && adEntity.getApk_info() != null) {
            ivIcon.setVisibility(VISIBLE);
            load(ivIcon, adEntity.getApk_info().getIcon(), false);
        }
    }

    // 加载模板中的图片，第一张加载好即渲染成功
    public void showImage() {
        load(gifImage, imageUrl, true);
        GifView[] more = {gifImageSecond, gifImageThird};
        for (int i = 0; i < more.length && pics.size() > i + 1; i++) {
            load(more[i], pics.get(i + 1), false);
        }
    }

    private void load(final ImageView view, String url, final boolean render) {
        if (view == null || url == null) {
            return;
        }
        ImageLoader.with(context).load(url, new ImageLoader.ImageLoadListener() {
            @Override
            public void onImageLoaded(Bitmap bitmap, byte[] data, String imageUrl, String posId) {
                if (data == null) {
                    if (render && renderListener != null) renderListener.onRenderFail();
                    return;
                }
                Bitmap still = view instanceof GifView ? GifUtil.adapterData((GifView) view, data) : bitmap;
                if (still == null) {
                    ((GifView) view).setGifImage(data);
                } else {
                    view.setImageBitmap(still);
                }
                if (render) rendered();
            }
        });
    }

    public void release() {
        if (videoView != null) videoView.reset();
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (downloadId != null && receiver == null) {
            receiver = new ProgressBroadCastReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ProgressBroadCastReceiver.ACTION_RECEIVER_START);
            filter.addAction(ProgressBroadCastReceiver.ACTION_RECEIVER_PROGRESS);
            filter.addAction(ProgressBroadCastReceiver.ACTION_RECEIVER_PAUSE);
            filter.addAction(ProgressBroadCastReceiver.ACTION_RECEIVER_COMPLETE);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDetachedFromWindow();
    }

    private void showProgress(String id, int progress, String action) {
        if (!id.equals(downloadId) || llProgress == null) {
            return;
        }
        llProgress.setVisibility(VISIBLE);
        if (progressBar != null) progressBar.setProgress(progress);
        if (tvProgress != null) tvProgress.setText(progress + "%");
        if (tvAction != null && action != null) tvAction.setText(action);
    }

    @Override
    public void onStart(String id) {
        showProgress(id, 0, "下载中");
    }

    @Override
    public void onProgress(String id, int progress) {
        showProgress(id, progress, null);
    }

    @Override
    public void onPause(String id) {
        showProgress(id, progressBar == null ? 0 : progressBar.getProgress(), "继续");
    }

    @Override
    public void onComplete(String id) {
        showProgress(id, 100, "安装");
    }

    // 渲染成功只回调一次（视频重播、重新显示时不再回调）
    private void rendered() {
        if (!rendered && renderListener != null) {
            rendered = true;
            renderListener.onRenderSuccess();
        }
    }

    @Override
    public void onVideoPlay() {
        rendered();
    }

    @Override
    public void onVideoClick(float downX, float downY, float upX, float upY) {
        performClick();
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

    @Override
    public void onVideoError() {
        if (renderListener != null) renderListener.onRenderFail();
    }

    /**
     * 视频预下载的结果只记日志，播放走 DownloadProxy
     */
    public static class BaseFileDownLoadListener implements VideoDownloader.DownloadListener {
        @Override
        public void onDownloadSuccess() {
            LogUtil.d("native video cached");
        }

        @Override
        public void onDownloadFailed(String message) {
            LogUtil.d("native video download failed: " + message);
        }
    }
}
