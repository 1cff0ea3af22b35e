package braneNex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 广告宿主视图
 * Ad host view
 * <br>视图从窗口移除时会自动调用release释放资源
 * */
public abstract class AdHostView extends View {

    /**
     * 构造方法
     * Constructor method
     * */
    public AdHostView(Context context) {
        super(context);
    }


    /**
     * 构造方法
     * Constructor method
     * */
    public AdHostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载广告
     * Load ads
     * */
    public abstract void loadAd();


    /**
     * 释放资源
     * Release resources
     * */
    public abstract void release();

    @Override
    protected void onDetachedFromWindow() {
        this.release();
        super.onDetachedFromWindow();
    }

}
