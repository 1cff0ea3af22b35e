package com.calbetor.sdk.common.ads;

import android.app.Activity;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbetor.sdk.common.ads.biz.AdEntity;
import com.calbetor.sdk.common.ads.widget.webview.JMChromeClient;
import com.calbetor.sdk.common.ads.widget.webview.JMWebView;
import com.calbetor.sdk.common.ads.widget.webview.JMWebViewClient;
import com.calbetor.sdk.common.dynamic.util.LogUtil;
import com.calbetor.sdk.common.dynamic.util.ScreenUtil;
import com.calbetor.sdk.common.dynamic.util.Utils;
import com.calbetor.sdk.core.inner.AdsRegistry;
import com.calbetor.sdk.core.inner.sdk.ads.splash.SplashHolder;
import com.calbetor.sdk.core.inner.sdk.ui.AdLayoutUtil;
import com.calbetor.sdk.core.inner.sdk.ui.ResIds;
import com.calbetor.sdk.core.inner.sdk.ui.ResIds.Ids;

public class JMBrowserActivity extends Activity implements JMChromeClient.ChromeClientListener, JMWebViewClient.WebViewClientListener {


	private String rootUrl = "about:blank";
	private FrameLayout container;
	private View view;
	public static String URL = "url";
	public static String AD = "ad";
	private JMWebView webView;
	private ImageView webBack;
	private ImageView webClose;
	private TextView webTitle;
	private ProgressBar progressBar;
	private AdEntity adEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);

			view = LayoutInflater.from(this).inflate(Utils.getId(ResIds.browserLayout, "layout"), null);
			setContentView(view);

			container = Utils.getViewById(view, Utils.getId(Ids.container, "id"), FrameLayout.class);

			webBack = Utils.getViewById(view, Utils.getId(Ids.back, "id"), ImageView.class);
			webBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finishCurrentActivity();
				}
			});

			webClose = Utils.getViewById(view, Utils.getId(Ids.close, "id"), ImageView.class);
			webClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finishCurrentActivity();
				}
			});

			webTitle = Utils.getViewById(view, Utils.getId(Ids.title, "id"), TextView.class);
			try {
				Bundle bundle = getIntent().getBundleExtra("bundle");
				rootUrl = bundle.getString(URL);
				adEntity = (AdEntity) getIntent().getSerializableExtra(AD);
			} catch (Exception e) {
				e.printStackTrace();
			}
			initBrowser();
		} catch (Throwable e) {
			e.printStackTrace();
			finishCurrentActivity();
		}
	}

	private void initBrowser() {
		webView = new JMWebView(this);
		webView.setAdEntity(adEntity);

		webView.setWebChromeClient(new JMChromeClient(this, this));
		webView.setWebViewClient(new JMWebViewClient(this, this));

		container.addView(webView,AdLayoutUtil.createParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));


		ProgressBar mProgress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		mProgress.setId("progress".hashCode());
		GradientDrawable background = new GradientDrawable();
		background.setShape(GradientDrawable.RECTANGLE);
		background.setColor(0x33000000);
		background.setSize(1, 1);
		background.setCornerRadius(2);

		GradientDrawable second = new GradientDrawable();
		second.setShape(GradientDrawable.RECTANGLE);
		second.setColor(0xffff9a92);
		second.setSize(1, 2);
		second.setCornerRadius(2);

		GradientDrawable line = new GradientDrawable();
		line.setShape(GradientDrawable.RECTANGLE);
		line.setColor(0xfff72d17);
		line.setSize(1, 1);
		line.setCornerRadius(2);

		Drawable[] layers = new Drawable[3];
		layers[0] = background;
		layers[1] = new ClipDrawable(second, Gravity.LEFT, ClipDrawable.HORIZONTAL);
		layers[2] = new ClipDrawable(line, Gravity.LEFT, ClipDrawable.HORIZONTAL);

		LayerDrawable progressLayerDrawable = new LayerDrawable(layers);
		progressLayerDrawable.setId(0, android.R.id.background);
		progressLayerDrawable.setId(1, android.R.id.secondaryProgress);
		progressLayerDrawable.setId(2, android.R.id.progress);
		mProgress.setProgressDrawable(progressLayerDrawable);
		mProgress.setMax(100);

		progressBar = mProgress;
		FrameLayout.LayoutParams params = AdLayoutUtil.createParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(this, 2));
		params.gravity = Gravity.TOP;
		container.addView(progressBar, params);

		webView.loadUrl(rootUrl);
	}

	@Override
	public void setTitle(String title) {
		if (null != webTitle) {
			webTitle.setText(title);
		}
	}

	@Override
	public void setWebViewProgress(int newProgress, boolean isStart, boolean isFinished) {
		if (null != progressBar) {
			if (isStart) {
				progressBar.setVisibility(View.VISIBLE);
			}
			if (isFinished) {
				progressBar.setVisibility(View.GONE);
			}
			progressBar.setProgress(newProgress);
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (webView != null && webView.canGoBack()) {
					webView.goBack(); // goBack()表示返回WebView的上一页面
					return false;
				} else {
					finishCurrentActivity();
				}
			}
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	private void finishCurrentActivity() {
		try {
			if (SplashHolder.currentAd != null && SplashHolder.currentAd.get() != null) {
				SplashHolder.currentAd.get().onCloseAd();
				SplashHolder.currentAd = null;
			}
			try {
				if (webView != null) {

					LogUtil.d("-- has web view");
					webView.removeAllViews();
					webView.clearHistory();
					webView.clearCache(true);
					webView.loadUrl("about:blank");

					webView.freeMemory();

					webView.onPause();
					webView.destroy();
					webView = null;
				}
			} catch (Exception e) {
				LogUtil.e(e.toString());
			}

			container.removeAllViews();
			AdsRegistry.getInstance().gc();
			JMBrowserActivity.this.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
