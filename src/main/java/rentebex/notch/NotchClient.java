/*
 * Declares how a notch-screen helper is set up with a Context and then reports whether a notch
 * exists and the sizes of the four screen edges.
 */
package rentebex.notch;

import android.content.Context;

public interface NotchClient {

    // 是否有刘海
    boolean isNotch();
    // 初始化
    void init(Context pContext);


    int getLeftWidth();

    int getRightWidth();

    int getTopHeight();

    int getBottomHeight();


}
