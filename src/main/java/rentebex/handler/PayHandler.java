/*
 * Keeps one shared payment handler: initAppliction sets up the pay factory and builds it, loading
 * a config file and running each listed platform's application init class, then init passes the
 * configured platform names to the factory and pay sends purchases to the factory's default pay.
 */
package rentebex.handler;

import rentebex.anti.AddictionUtils;
import rentebex.config.PayCodeConfig;
import rentebex.config.PayConfig;
import rentebex.factorys.ApplicationInitFactory;
import rentebex.factorys.PayFactory;
import rentebex.utils.ZLog;

public class PayHandler {

	private static PayHandler mPayHandler;

	public PayConfig config;
	public PayCodeConfig payCodes;

	/**
	 * Returns null until initAppliction has run.
	 */
	public static PayHandler getInstance(){
		return mPayHandler;
	}
	public static void initAppliction() {
		PayFactory.init();
		if(mPayHandler == null) {
			mPayHandler = new PayHandler();
		}
	}

	public PayHandler() {
		config = new PayConfig("kengpaysdkv2.config");
		payCodes = new PayCodeConfig();
		onInitAllPay();
	}

	private void onInitAllPay() {
		String[] payformNames = config.getInitPayformName();
		// A null name list skips every init class and only logs a warning.
		if(payformNames == null) {
			ZLog.warring("读取支付映射配置表失败，配置表为空");
			return;
		}
		for (String payformName : payformNames) {
			String className = config.getInitClassName(payformName);
			if(className != null) {
				ApplicationInitFactory.initApplictionInitClass(className);
			}
		}
	}

	public void init() {
		String[] names = config.getSDKPlatformNames();
		PayFactory.initPay(names);
	}

	public void pay(int payid) {

		// Without a default pay, the buy check is skipped and a dialog is shown instead.
		if(PayFactory.getDefaultPay() != null) {

			// If cheakCanBuy rejects this payid, nothing happens and no dialog is shown.
			if(AddictionUtils.cheakCanBuy(payid)){
				PayFactory.getDefaultPay().pay(payid);
			}
		}else {
			String tips = "该游戏的支付通道已关闭或不可用。";
			DialogHandler.getInstance().showDialog("温馨提醒",tips);
		}
	}
}
