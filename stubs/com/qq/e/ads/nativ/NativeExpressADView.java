// Stand-in for the GDT SDK's native express ad view (com.qq.e.ads.nativ.NativeExpressADView): render() lays out the ad
// at the asked size; it reports itself shown once on screen, clicked and closed.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.StandIn;

public class NativeExpressADView extends FrameLayout {
    private final ADSize size;
    private final String label;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, String label, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.label = label;
        this.listener = listener;
    }

    public void render() {
        StandIn.post(() -> {
            removeAllViews();
            addView(StandIn.view(getContext(), "原生 " + label, () -> listener.onADClicked(this),
                    () -> listener.onADExposure(this), () -> {
                        removeAllViews();
                        listener.onADClosed(this);
                    }), new LayoutParams(size.width, size.height));
            listener.onRenderSuccess(this);
        }, 0);
    }

    public void destroy() {
        removeAllViews();
    }
}
