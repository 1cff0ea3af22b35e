/*
 * Callback contract for being told when a view is shown or hidden.
 */
package midaLia;

import android.view.View;

public interface ViewVisibilityListener {
    void onViewShown(View v);
    void onViewHidden(View v);
}
