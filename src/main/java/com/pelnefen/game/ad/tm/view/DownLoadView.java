/*
 * A native ad container that inflates an ad list-item layout into itself and fills it from an
 * AdMetaInfo. Each constructor calls setupUI, which adds the layout as a child of this view.
 * setModel then looks up the child views and sets the type, title and description text with fixed
 * prefixes. It loads the main image and icon through GlideUtil when their URLs are non-empty, and
 * loads the first three entries of imageList into img1 to img3. getmContentView returns null until
 * setModel has run, because mContentView is only assigned there.
 */
package com.pelnefen.game.ad.tm.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnefen.game.ad.tm.R;
import com.galrenex.leto.game.base.utils.GlideUtil;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

public class DownLoadView extends NativeAdContainer {

    /**
     * Assigned in setModel rather than setupUI, so it stays null until a model is bound.
     */
    private ViewGroup mContentView;

    public DownLoadView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setupUI();
    }

    public DownLoadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupUI();
    }

    public DownLoadView(Context context) {
        super(context);
        setupUI();
    }


    public ViewGroup getmContentView() {
        return this.mContentView;
    }

    /**
     * With attachToRoot set to true, the inflated layout becomes a child of this view, so each
     * further call adds another copy of the layout.
     */
    public void setupUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.leto_tm_layout_download_list_item_ad, this, true);
    }

    /**
     * adItemData must not be null. An empty image or icon URL skips the load, so that view keeps
     * whatever it showed before.
     */
    public void setModel(AdMetaInfo adItemData) {

        ImageView img = findViewById(R.id.img);
        this.mContentView = findViewById(R.id.content_view);
        if (!TextUtils.isEmpty(adItemData.image)) {
            GlideUtil.load(getContext(), Uri.parse(adItemData.image).toString(), img);
        }

        ((TextView) findViewById(R.id.type)).setText("type : " + adItemData.templateType);
        ((TextView) findViewById(R.id.title)).setText("title:" + adItemData.title);
        ((TextView) findViewById(R.id.desc)).setText("desc : " + adItemData.desc);


        if (!TextUtils.isEmpty(adItemData.icon)) {
            GlideUtil.load(getContext(), Uri.parse(adItemData.icon).toString(), findViewById(R.id.icon));
        }

        // Only indexes 0 to 2 map to a view. With five URLs, the first three are loaded and the
        // other two are ignored.
        if (adItemData.imageList != null && adItemData.imageList.size() > 0) {
            for (int i = 0; i < adItemData.imageList.size(); i++) {
                ImageView imageView = null;
                if (i == 0) {
                    imageView = findViewById(R.id.img1);
                } else if (i == 1) {
                    imageView = findViewById(R.id.img2);
                } else if (i == 2) {
                    imageView = findViewById(R.id.img3);
                }
                if (imageView != null) {
                    setImage(imageView, adItemData.imageList.get(i));
                }
            }
        }
    }

    /**
     * Returns without loading when no view is given.
     */
    private void setImage(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        GlideUtil.load(getContext(), Uri.parse(url).toString(), imageView);
    }


}
