/*
 * Shows a splash image ad for five seconds and reports its lifecycle to a SplashADListener.
 * setMetaData loads the model's first image asynchronously and posts the bitmap to a handler. The
 * handler shows the bitmap through the subclass's showBitmap and reports the presentation. It then
 * ticks about every 300 ms with the time left, until it reports dismissal.
 */
package braneNex;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.qq.e.ads.splash.SplashADListener;
import com.tencent.qqpim.discovery.AdDisplayModel;

public abstract class SplashAdView extends RelativeLayout {

  private SplashADListener listener;
  protected AdDisplayModel adModel;
  private static final int MSG_AD_PRESENT = 1;
  private static final int MSG_TICK = 2;
  private static final long AD_DURATION_MS = 5000L;
  /**
   * Bound to the looper of the thread that builds the view, so display and listener calls run
   * there and not on the image loader's thread.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_AD_PRESENT:
          showBitmap((Bitmap) msg.obj);
          listener.onADPresent();

          handler.obtainMessage(MSG_TICK).sendToTarget();
          // Set before the queued tick is handled, since both run on this handler's thread, so the
          // first tick sees close to zero elapsed time.
          startTime = System.currentTimeMillis();
          break;
        case MSG_TICK:
          long timeUsed = System.currentTimeMillis() - startTime;
          // For example, after 1200 ms the listener gets 3800 ms left; after dismissal no further
          // tick is scheduled.
          if (timeUsed >= AD_DURATION_MS) {
            listener.onADDismissed();
          } else {
            listener.onADTick(AD_DURATION_MS - timeUsed);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK), 300);
          }
          break;
      }
    }
  };
  private long startTime = 0;

  public SplashAdView(Context context) {
    super(context, null);
  }

  /**
   * This is the only path that starts the display, and it sets the listener the handler reports
   * to, so it must run before any message arrives.
   */
  public void setMetaData(AdDisplayModel model, SplashADListener listener) {
    this.listener = listener;
    this.adModel = model;
    ImageLoader.loadAsync(model.imageUrl1, new ImageLoader.OnLoadedListener() {
      @Override
      public void onLoaded(Bitmap bitmap) {
        handler.obtainMessage(MSG_AD_PRESENT, 0, 0, bitmap).sendToTarget();
      }
    });
  }

  protected abstract void showBitmap(Bitmap bitmap);

  public SplashAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SplashAdView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

}
