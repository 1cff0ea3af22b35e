/*
 * Banner view built on BaseTmNativeAdContainer: it inflates leto_tm_banner_item into itself, fills
 * icon, title and description from an AdMetaInfo and keeps a download label and progress bar in
 * step with download events. setAdMetaInfo looks up the child views, wires the close button to the
 * base dismiss listener, picks the label from checkAppStatus and registers the download layout for
 * interaction. Each download hook calls super for reporting, then posts its label and progress
 * changes through MainHandler inside a try block that swallows errors.
 */
package com.pelnefen.game.ad.tm.view;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnefen.game.ad.tm.R;
import com.pelnefen.game.ad.tm.util.CommonUtil;
import com.galrenex.leto.game.base.utils.BaseAppUtil;
import com.galrenex.leto.game.base.utils.GlideUtil;
import com.galrenex.leto.game.base.utils.MainHandler;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.io.File;

public class DefaultBannerView extends BaseTmNativeAdContainer {

    private ImageView _iconView;
    private TextView _titleView;
    private TextView _descView;
    private ImageView _closeView;
    FrameLayout _downloadView;
    private TextView _downloadLabel;
    ProgressBar _progressBar;
    /**
     * Declared here as well as in the base class: the two-argument registerViewForInteraction
     * writes this field, while the base class methods read their own _downloadAD.
     */
    ADDownLoad _downloadAD;
    private ViewGroup mContentView;

    public DefaultBannerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setupUI();
    }

    public DefaultBannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupUI();
    }

    /**
     * The base one-argument constructor does not apply an ad config, so reporting fields stay null
     * until setAdConfig is called.
     */
    public DefaultBannerView(Context context) {
        super(context);
        setupUI();
    }

    public ViewGroup getmContentView() {
        return mContentView;
    }

    public void setupUI(){
        LayoutInflater.from(getContext()).inflate(R.layout.leto_tm_banner_item, this, true);
    }

    @Override
    public void setAdMetaInfo(AdMetaInfo adMetaInfo) {
        // Child views are looked up here rather than in setupUI, which works because every
        // constructor inflates the layout first; setting the base field lets event filtering match
        // this ad.
        _adMetaInfo = adMetaInfo;
        _iconView = findViewById(R.id.app_icon);
        _titleView = findViewById(R.id.app_name);
        _descView = findViewById(R.id.app_decs);
        _closeView = findViewById(R.id.leto_tm_close);
        _downloadView = findViewById(R.id.leto_donwloadLayout);
        _progressBar = findViewById(R.id.leto_progressBar);
        _downloadLabel = findViewById(R.id.leto_download_btn);

        _closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_closeListener != null){
                    _closeListener.onClick(v);
                }
            }
        });

        // The icon loads only when image is non-empty; otherwise the ImageView keeps its layout
        // default.
        if (!TextUtils.isEmpty(adMetaInfo.image))
            GlideUtil.load(getContext(), Uri.parse(adMetaInfo.image).toString(), _iconView);
        _titleView.setText(adMetaInfo.title);
        _descView.setText(adMetaInfo.desc);
        // The progress bar stays hidden until the first progress or completion event makes it
        // visible.
        _progressBar.setVisibility(GONE);

        // Status 3 (installed) shows "打开", 2 (APK already in Downloads) shows "安装", and 1 or 0
        // shows "下载".
        int status = checkAppStatus(adMetaInfo);
        if (status == 3) {
            _downloadLabel.setText("打开");
        } else if (status == 2) {
            _downloadLabel.setText("安装");
        } else {
            _downloadLabel.setText("下载");
        }

        //register
        setInteractionView(_downloadView);
        // Passes this class's _downloadAD, so nothing is registered unless an earlier call of the
        // two-argument method stored a non-null download object.
        registerViewForInteraction(_downloadAD, _downloadView);
    }

    @Override
    public void onDownloadStart() {
        super.onDownloadStart();
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Resets the label to "下载0%" and the bar to zero but leaves the bar's
                    // visibility unchanged.
                    _downloadLabel.setText("下载" + 0 + "%");
                    _progressBar.setProgress(0);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onDownloadProgress(long progress) {
        super.onDownloadProgress(progress);
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    _progressBar.setVisibility(VISIBLE);
                    // The long progress is truncated to int; e.g. 42 becomes the label "下载42%" and
                    // bar progress 42.
                    _downloadLabel.setText("下载" + (int) progress + "%");
                    _progressBar.setProgress((int) progress);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onDownloadComplete() {
        super.onDownloadComplete();
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    _progressBar.setVisibility(VISIBLE);
                    // A finished download shows the full bar (100) and the label "安装".
                    _downloadLabel.setText("安装");
                    _progressBar.setProgress(100);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onInstall() {
        super.onInstall();
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Installing and activating both end with the label "打开" and a full bar.
                    _downloadLabel.setText("打开");
                    _progressBar.setProgress(100);
                }catch (Throwable e){

                }

            }
        });
    }

    @Override
    public void onActive() {
        super.onActive();
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    _downloadLabel.setText("打开");
                    _progressBar.setProgress(100);
                }catch (Throwable e){

                }

            }
        });
    }

    /**
     * Stores the given download object in this class's field and registers the given group for
     * interaction; a null object registers nothing.
     */
    public void  registerViewForInteraction(ADDownLoad adDownLoad, ViewGroup download){
        _downloadAD = adDownLoad;
        if(_downloadAD != null){
            _downloadAD.registerViewForInteraction(_adMetaInfo, DefaultBannerView.this, download );
        }

    }

    /**
     * Returns 0 with no package name, 3 when that package is installed, 2 when external storage's
     * Download folder holds "<MD5 of the download URL>.apk", and 1 otherwise.
     */
    private int checkAppStatus(AdMetaInfo adMetaInfo) {
        String pkg = adMetaInfo.getPackageName();
        if (!TextUtils.isEmpty(pkg)) {
            if (BaseAppUtil.isInstallApp(getContext(), pkg)) {
                return 3;
            } else {
                String fileName = CommonUtil.getMD5(adMetaInfo.getDownLoadUrl()) + ".apk";
                StringBuilder sb = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
                sb.append(File.separator);
                sb.append(Environment.DIRECTORY_DOWNLOADS);
                sb.append(File.separator);
                sb.append(fileName);
                if (new File(sb.toString()).exists()) {
                    return 2;
                }
            }
            return 1;
        }
        return 0;
    }
}
