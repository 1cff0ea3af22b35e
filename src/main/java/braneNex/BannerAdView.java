/*
 * Rotates a banner through a list of ads, downloading each item's image once and handing the ready
 * item to a subclass through BannerDataLoaded. setData starts the cycle. showCurrent either
 * fetches a missing bitmap or posts MSG_LOAD at once. MSG_LOAD delivers the item and schedules
 * MSG_ROTATE, and MSG_ROTATE advances currentIndex and calls showCurrent again.
 */
package braneNex;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.qqpim.discovery.AdDisplayModel;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerAdView extends RelativeLayout {

    private static final int MSG_LOAD = 1;
    private static final int MSG_ROTATE = 2;
    protected static final int BANNER_TEMPLATE_TYPE = 307;
    private int intervalSeconds;
    private List<BannerItem> items;
    private int currentIndex = 0;
    /**
     * Created without a Looper argument, so messages run on the thread that builds the view. Image
     * callbacks arrive on a download thread and only post messages here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD:
                    // After destory clears items, a late image callback can still post MSG_LOAD,
                    // and this check turns that message into a no-op.
                    if (items.isEmpty()) {
                        break;
                    }
                    BannerItem item = items.get(currentIndex);
                    BannerDataLoaded(item);
                    if (intervalSeconds > 0 && items.size() > 1) {
                        // The delay is in milliseconds, so intervalSeconds 5 gives 5000. With a
                        // zero interval, or with only one item, no rotation is scheduled.
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_ROTATE), intervalSeconds * 1000);
                    }
                    break;
                case MSG_ROTATE:
                    currentIndex++;
                    // Wraps back to the start, so with three items the index runs 0, 1, 2, 0.
                    if (currentIndex > items.size() - 1) {
                        currentIndex = 0;
                    }
                    showCurrent();
                    break;
            }
        }
    };

    protected abstract void BannerDataLoaded(BannerItem item);

    public BannerAdView(Context context) {
        super(context, null);
    }

    public void destory() {
        handler.removeCallbacksAndMessages(null);
        if (items != null) {
            items.clear();
        }
    }

    protected void setData(List<AdDisplayModel> data, int intervalSeconds) {
        items = new ArrayList<BannerItem>();
        for (AdDisplayModel model : data) {
            items.add(new BannerItem(model));
        }
        this.intervalSeconds = intervalSeconds;
        this.currentIndex = 0;
        showCurrent();
    }

    private void showCurrent() {
        if (items.isEmpty()) {
            return;
        }
        BannerItem item = items.get(currentIndex);
        // A failed download leaves bitmap null but still posts MSG_LOAD. The subclass can then
        // receive a null bitmap, and the next visit to this item tries the download again.
        if (item.bitmap == null) {
            loadItemImage(item);
        } else {
            handler.sendEmptyMessage(MSG_LOAD);
        }
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void loadItemImage(final BannerItem item) {
        AdDisplayModel model = item.model;
        // Template type 307 shows imageUrl1, and any other template uses imageUrl2.
        ImageLoader.loadAsync(model.templateType == BANNER_TEMPLATE_TYPE ? model.imageUrl1 : model.imageUrl2, new ImageLoader.OnLoadedListener() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                item.bitmap = bitmap;
                handler.sendEmptyMessage(MSG_LOAD);
            }
        });

    }

    public class BannerItem {
        public Bitmap bitmap;
        public AdDisplayModel model;

        private BannerItem(AdDisplayModel model) {
            this.model = model;
        }
    }
}
