/*
 * Integer codes for order results: 0 to 2 for general outcomes, and 200, 400 to 402 and 600 for
 * delivery and verification replies.
 */
package rentebex.core;

class OrderState {

	/**
	 * 成功状态
	 */
	public static int SUCCEED = 1;
	
	/**
	 * 失败状态
	 */
	public static int ERROR = 2;
	
	/**等待状态*/
	public static int WAIT = 0;
	
	/**需要发货*/
	public static int DELIVER = 200;
	
	/**已经发货*/
	public static int DELIVERED = 401;
	
	/**不存在的订单*/
	public static int NOT_EXIST = 402;
	/**签名错误*/
	public static int SIGN_ERROR = 400;
	
	/**非本地订单，沿用原支付结果*/
	public static int NO_LOCALITY = 600;
}
