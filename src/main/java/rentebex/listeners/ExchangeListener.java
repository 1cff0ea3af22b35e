package rentebex.listeners;

import org.json.JSONObject;

/**
 * 兑换码监听
 */
public interface ExchangeListener {
	/**
	 * 成功
	 * 
	 * @param obj
	 *            {"code":"兑换码","name":"道具名称","id":"物品ID","count":"数量"}`
	 */
	void onSuccess(JSONObject obj);

	/**
	 * 取消
	 */
	void onChannel();

	/**
	 * 错误
	 * 
	 * @param code
	 *            错误码
	 * @param msg
	 *            错误信息描述
	 */
	void onError(int code, String msg);
}
