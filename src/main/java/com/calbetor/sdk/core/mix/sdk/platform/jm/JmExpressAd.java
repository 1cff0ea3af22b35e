package com.calbetor.sdk.core.mix.sdk.platform.jm;

import android.view.View;

import com.calbetor.sdk.common.ads.AdError;
import com.calbetor.sdk.common.ads.JmAdSlot;
import com.calbetor.sdk.common.ads.biz.AdEntity;
import com.calbetor.sdk.common.dynamic.util.error.ErrorUtils;
import com.calbetor.sdk.core.inner.sdk.ads.AdCallbacks;
import com.calbetor.sdk.core.inner.sdk.ads.nativead.NativeAdContainer;
import com.calbetor.sdk.core.inner.sdk.ads.nativead.NativeAdImpl;
import com.calbetor.sdk.core.inner.sdk.ads.nativead.NativeExpressAdView;
import com.calbetor.sdk.core.inner.sdk.ads.nativead.NativeRenderListener;
import com.calbetor.sdk.core.inner.sdk.click.ClickTracker;
import com.calbetor.sdk.core.inner.sdk.report.event.EventReporter;
import com.calbetor.sdk.core.mix.net.report.AdEventRecord;
import com.calbetor.sdk.core.mix.sdk.adapters.AdPlatformBase;

import java.util.ArrayList;
import java.util.List;

/**
 * JM 模板广告（原生、banner、Draw、开屏共用）：用 dataJson 的物料生成模板 View，
 * 展示时上报曝光，点击时上报点击并执行点击动作
 */
public abstract class JmExpressAd extends AdPlatformBase implements AdCallbacks.NativeAdLoadListener, NativeRenderListener {
    public NativeAdContainer ad;
    public NativeExpressAdView adView;
    private boolean attached;
    private boolean rendered;
    private boolean shown;

    protected final void load(JmAdSlot slot, AdEventRecord record) {
        startRecord(record, "JM");
        if (slot.dataJson == null) {
            loadFailed();
            onAdError(ErrorUtils.getErrorInfo(25600));
            return;
        }
        NativeAdImpl impl = new NativeAdImpl();
        impl.adSlot = slot;
        impl.adListener = this;
        NativeAdImpl.onAdResponse(impl, slot.dataJson.toString());
    }

    @Override
    public final void onAdLoaded(NativeAdContainer container) {
        loadSucceeded();
        ad = container;
        adView = container.getAdItems().get(0).adView;
        adView.renderListener = this;
        final AdEntity entity = adView.adEntity;
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                attached = true;
                showIfReady();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordTouch();
                EventReporter reporter = new EventReporter().setClickPosition(report.downX, report.downY, report.upX, report.upY);
                reporter.urls = entity.getCm();
                reporter.prepare().report();
                new ClickTracker(v.getContext(), entity).track(report.downX, report.downY, report.upX, report.upY);
                onClicked();
            }
        });
        adView.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adView.setVisibility(View.GONE);
                onClosed();
            }
        });
        onLoaded();
    }

    @Override
    public final void onRenderSuccess() {
        rendered = true;
        onRendered();
        showIfReady();
    }

    // 显示到窗口且渲染好才算展示，在布局之后上报曝光（开屏在加载回调之前就已放入容器）
    private void showIfReady() {
        if (!attached || !rendered || shown) {
            return;
        }
        shown = true;
        adView.post(new Runnable() {
            @Override
            public void run() {
                AdEntity entity = adView.adEntity;
                List<String> urls = new ArrayList<>();
                if (entity.getCreativeview() != null) urls.addAll(entity.getCreativeview());
                if (entity.getVm() != null) urls.addAll(entity.getVm());
                EventReporter reporter = new EventReporter();
                reporter.urls = urls;
                reporter.prepare().report();
                recordLocation();
                onShown();
            }
        });
    }

    @Override
    public final void onRenderFail() {
        onAdError(ErrorUtils.getErrorInfo(25602));
    }

    // 模板 View 已生成
    protected abstract void onLoaded();

    protected abstract void onRendered();

    protected abstract void onShown();

    protected abstract void onClicked();

    // 点了模板上的关闭
    protected void onClosed() {
    }
}
