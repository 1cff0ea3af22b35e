package rentebex.listeners;

/**
 * 播放回调
 */
public interface VideoAdListener {

	/**
	 * 中途退出
	 */
	void onChannel();

	/**
	 * 播放完成,奖励
	 */
	void onReward();

	/**
	 * 显示
	 */
	void onShow();

	/**
	 * 失败
	 * 
	 * @param code
	 * @param msg
	 */
	void onError(int code, String msg);

	/**
	 * 请求数据回调
	 */
	void onDataResuest();

}
