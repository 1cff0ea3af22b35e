/*
 * Abstract ZAd subtype declaring load with a FlowAdListener, getView returning an Android View,
 * and destory.
 */
package rentebex.modules;

import android.view.View;

import rentebex.listeners.FlowAdListener;

/**
 * 动态广告
 */
public abstract class FlowDataAd extends ZAd 
{
	/**
	 * 加载视图
	 * @param listener
	 */
	public abstract void load(FlowAdListener listener);
	
	/**
	 * 获取视图
	 * @return
	 */
	public abstract View getView();
	
	public abstract void destory();
}
