// Stand-in for the Leto host's GlideUtil: loads a picture URL (OkHttp) into an ImageView on the main thread.
package com.galrenex.leto.game.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.galrenex.leto.game.base.trace.LetoTrace;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class GlideUtil {
    public static void load(Context ctx, String url, final ImageView view) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            LetoTrace.w("GlideUtil", "not a picture URL: " + url);
            return;
        }
        OkHttpUtil.get(new Request.Builder().url(httpUrl).build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LetoTrace.w("GlideUtil", url + ": " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                if (bitmap != null) MainHandler.getInstance().post(() -> view.setImageBitmap(bitmap));
            }
        });
    }
}
