/*
 * A download-button ad view built on BaseTmNativeAdContainer. Each constructor inflates the button
 * layout into this view and registers it through setInteractionView. setButtonImage can be called
 * afterwards to size the image from dp values and load its picture.
 */
package com.pelnefen.game.ad.tm.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnefen.game.ad.tm.R;
import com.galrenex.leto.game.base.trace.LetoTrace;
import com.galrenex.leto.game.base.utils.DensityUtil;
import com.galrenex.leto.game.base.utils.GlideUtil;

public class GameDownLoadButton extends BaseTmNativeAdContainer {

    /**
     * LayoutInflater.inflate with attachToRoot set to true returns the root it was given, so this
     * field holds this view itself rather than the inflated layout.
     */
    private ViewGroup mContentView;

    private ImageView letoButtonImage;

    public GameDownLoadButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setupUI();
    }

    public GameDownLoadButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupUI();
    }

    public GameDownLoadButton(Context context) {
        super(context);
        setupUI();
    }


    public ViewGroup getContentView() {
        return this.mContentView;
    }

    public void setupUI() {
        mContentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.leto_tm_button, this, true);
        setInteractionView(mContentView);
    }

    /**
     * width and height are in dp and are converted to pixels with DensityUtil.dip2px before they
     * are applied. The image view is looked up again on every call. An empty URL resizes the view
     * but loads nothing.
     */
    public void setButtonImage(int width,int height,String url) {
        LetoTrace.d(String.format("Download button info: width=%d, height=%d",width,height));
        letoButtonImage = findViewById(R.id.leto_button_image);
        ViewGroup.LayoutParams layoutParams = letoButtonImage.getLayoutParams();
        layoutParams.width = DensityUtil.dip2px(getContext(),width);
        layoutParams.height = DensityUtil.dip2px(getContext(),height);
        letoButtonImage.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(url)) {
            GlideUtil.load(getContext(), Uri.parse(url).toString(), letoButtonImage);
        }
    }


}
