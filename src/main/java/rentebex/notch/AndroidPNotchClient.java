/*
 * Reports display-cutout geometry through the NotchClient interface using the platform cutout API.
 * init must run first with an Activity on API 28 or later; it keeps the window's decor view and
 * switches the window into short-edges cutout mode. Each query then reads the decor view's root
 * window insets, so results follow the current layout, and each returns false or 0 when init was
 * skipped or no cutout is reported.
 */
package rentebex.notch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

public class AndroidPNotchClient implements NotchClient {

    private Context _context;
    private View _view;
    public AndroidPNotchClient() {

    }

    @Override
    public boolean isNotch() {
        if (_view == null )
            return false;
        if (_view.getRootWindowInsets().getDisplayCutout() == null ) {
            return false;
        }
        List<Rect> rects = _view.getRootWindowInsets().getDisplayCutout().getBoundingRects();
        // A cutout object with no bounding rectangles still counts as no notch.
        if (rects == null || rects.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void init(Context pContext) {
        // Below API 28 nothing is stored, so _view stays null and every query reports no notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            _context = pContext;
            // The context must be an Activity; any other Context fails this cast.
            Activity activity = (Activity) _context;
            _view = activity.getWindow().getDecorView();

            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Short-edges mode lets window content extend into the cutout along the short screen
            // edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    @Override
    public int getLeftWidth() {
        if (_view == null || _view.getRootWindowInsets().getDisplayCutout() == null)
            return 0;
        else
            return _view.getRootWindowInsets().getDisplayCutout().getSafeInsetLeft();
    }

    @Override
    public int getRightWidth() {
        if (_view == null || _view.getRootWindowInsets().getDisplayCutout() == null)
            return 0;
        else {
            return _view.getRootWindowInsets().getDisplayCutout().getSafeInsetRight();
        }
    }

    @Override
    public int getTopHeight() {
        if (_view == null || _view.getRootWindowInsets().getDisplayCutout() == null)
            return 0;
        else
            return _view.getRootWindowInsets().getDisplayCutout().getSafeInsetTop();
    }

    @Override
    public int getBottomHeight() {
        if (_view == null || _view.getRootWindowInsets().getDisplayCutout() == null)
            return 0;
        else
            return _view.getRootWindowInsets().getDisplayCutout().getSafeInsetBottom();
    }


}
