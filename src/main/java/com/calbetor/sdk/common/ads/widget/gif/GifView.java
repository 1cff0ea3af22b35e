package com.calbetor.sdk.common.ads.widget.gif;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 显示 gif 或静态图片的 ImageView（gif 显示第一帧）
 */
public class GifView extends ImageView {
    // true: 按静态图片测量
    public boolean customMeasure;

    public GifView(Context context) {
        super(context);
    }

    public void setGifImage(byte[] data) {
        setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
    }

    public void free() {
        setImageDrawable(null);
    }
}
