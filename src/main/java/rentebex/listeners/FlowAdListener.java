package rentebex.listeners;

import android.view.View;

/**
 * 动态广告创建监听
 */
public interface FlowAdListener 
{
	/**
	 * 视图构建完成
	 * @param view
	 */
	public void onViewCreated(final View view);

}
