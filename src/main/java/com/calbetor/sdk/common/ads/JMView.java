package com.calbetor.sdk.common.ads;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 广告容器，记录最近一次触摸的按下、抬起、移动坐标
 */
public class JMView extends FrameLayout {
    private final float[] touch = new float[6];

    public JMView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int i = event.getAction() == MotionEvent.ACTION_DOWN ? 0 : event.getAction() == MotionEvent.ACTION_UP ? 2 : 4;
        touch[i] = event.getX();
        touch[i + 1] = event.getY();
        return super.dispatchTouchEvent(event);
    }

    public float[] getTouchEventInfo() {
        return touch.clone();
    }
}
