package rentebex.activitys;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import rentebex.handler.DebugHandler;

/**
 * 测试设备上的悬浮按钮，点击打开调试面板
 */
public class FloatView extends TextView {

    public FloatView(Activity activity, int x, int y) {
        super(activity);
        setText("调试");
        setTextSize(14);
        setTextColor(0xffffffff);
        setBackgroundColor(0x99000000);
        setGravity(Gravity.CENTER);
        setPadding(30, 20, 30, 20);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugHandler.showDebugTools();
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.leftMargin = x;
        params.topMargin = y;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, params);
    }
}
