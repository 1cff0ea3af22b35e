/*
 * Creates an empty RelativeLayout that fills the whole screen and adds it on top of the current
 * activity's content. The layout is returned so callers can put banner ad views into it. Both
 * overloads need an Activity: the first casts the given context, and the second ignores its
 * argument and uses Utils.getContext().
 */
package rentebex.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;

public class ViewGroup {

    /**
     * 获取广告容器层
     */
    public static RelativeLayout getContainer(Context context, String position) {
        RelativeLayout container = new RelativeLayout(context);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);

        // "BOTTOM" and any unknown position both give bottom-centre gravity, and only "TOP" places
        // the container at the top.
        if (position.equals("BOTTOM")) {
            ZLog.log("横幅广告底部展示");
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        } else if (position.equals("TOP")) {
            ZLog.log("横幅广告顶部展示");
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        } else {
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }

        // The cast throws ClassCastException if the context is not an Activity.
        Activity act = (Activity) context;
        act.addContentView(container, lp);
        return container;
    }

    /**
     * 获取广告容器层
     */
    public static RelativeLayout getContainer(Context context) {
        RelativeLayout container = new RelativeLayout(Utils.getContext());
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);

        Activity act = (Activity) Utils.getContext();
        act.addContentView(container, lp);

        return container;
    }

}
