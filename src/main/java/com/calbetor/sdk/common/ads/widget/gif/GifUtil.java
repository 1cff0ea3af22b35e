package com.calbetor.sdk.common.ads.widget.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class GifUtil {

    // gif 返回 null（交给 GifView.setGifImage），否则返回解码的静态图片
    public static Bitmap adapterData(GifView view, byte[] data) {
        if (data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
