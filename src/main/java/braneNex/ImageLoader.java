/*
 * Downloads a bitmap over HTTP on a new thread for each call and reports it to a listener, which
 * runs on that background thread.
 */
package braneNex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {

    public interface OnLoadedListener {
        void onLoaded(Bitmap bitmap);
    }

    public static void loadAsync(final String url, final OnLoadedListener listener) {
        new Thread() {
            @Override
            public void run() {
                loadBitmap(url, listener);
            }
        }.start();
    }

    /**
     * Connect and read each time out after 5000 ms. Any exception reports null instead, and a
     * stream that does not decode is also passed on as null. The connection is disconnected in
     * finally whenever it was opened.
     */
    private static void loadBitmap(String url, OnLoadedListener listener) {
        Bitmap bitmap = null;
        InputStream input = null;
        HttpURLConnection conn = null;
        try {
            URL serviceUrl = new URL(url);
            conn = (HttpURLConnection) serviceUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            input = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            listener.onLoaded(bitmap);
        } catch (Exception e) {
            listener.onLoaded(null);
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
