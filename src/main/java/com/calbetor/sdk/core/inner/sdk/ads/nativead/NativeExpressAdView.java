package com.calbetor.sdk.core.inner.sdk.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * 原生模板广告 View：按模板类型加载布局 jm_layout_native_<adType>，显示标题、描述、图片或视频
 */
public class NativeExpressAdView extends FrameLayout implements VideoViewListener {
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

    public NativeExpressAdView(Context context, String adType, AdEntity adEntity) {
        super(context);
        this.context = context;
        this.adType = adType;
        this.adEntity = adEntity;
        int layout = Utils.getId("jm_layout_native_" + adType, "layout");
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this, true);
        }
    }

    public void setTvTitle(String text) {
        if (tvTitle != null) tvTitle.setText(text);
    }

    public void setTvContent(String text) {
        if (tvContent != null) tvContent.setText(text);
    }

    public void setImageUrl(List<String> pics) {
        imageUrl = pics == null || pics.isEmpty() ? null : pics.get(0);
    }

    public void setAdAction(AdEntity.AdAction action, String buttonText) {
        if (tvAction != null) {
            tvAction.setText(buttonText != null ? buttonText : action != null && "2".equals(action.getAction()) ? "立即下载" : "查看详情");
        }
    }

    // 加载图片，加载好渲染成功
    public void showImage() {
        ImageLoader.with(context).load(imageUrl, new ImageLoader.ImageLoadListener() {
            @Override
            public void onImageLoaded(Bitmap bitmap, byte[] data, String url, String posId) {
                if (data == null) {
                    if (renderListener != null) renderListener.onRenderFail();
                    return;
                }
                Bitmap still = GifUtil.adapterData(gifImage, data);
                if (still == null) {
                    gifImage.setGifImage(data);
                } else {
                    gifImage.setImageBitmap(still);
                }
                if (renderListener != null) renderListener.onRenderSuccess();
            }
        });
    }

    public void release() {
        if (videoView != null) videoView.reset();
        removeAllViews();
    }

    @Override
    public void onVideoPlay() {
        if (renderListener != null) renderListener.onRenderSuccess();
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
    public static class BaseFileDownLoadListener implements VideoDownloader.DownloadListener2 {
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
