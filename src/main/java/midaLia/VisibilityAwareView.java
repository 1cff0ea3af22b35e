/*
 * Blank view that forwards its own visibility to a listener given at construction; window
 * visibility changes report shown or hidden, and detaching from the window reports hidden.
 */
package midaLia;

import android.content.Context;
import android.view.View;

public class VisibilityAwareView extends View {
    private ViewVisibilityListener listener;


    public VisibilityAwareView(Context context,ViewVisibilityListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        listener.onViewHidden(this);
        super.onDetachedFromWindow();
    }


    @Override
protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only VISIBLE counts as shown; INVISIBLE and GONE both report hidden.
        if (visibility == VISIBLE) {
        listener.onViewShown(this);
        } else {
        listener.onViewHidden(this);
        }
        }






}
