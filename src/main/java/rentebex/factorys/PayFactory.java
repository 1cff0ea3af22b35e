/*
 * Builds the payment modules named in the configuration and keeps them in static state. initPay
 * maps each key to a class name through PayConfig, creates the class by reflection, and registers
 * it with the pay listener from KengSDKEvents. It also puts the module in the ExtendPay list when
 * it is one, and adds it to ActivityLifeCycleHandler when it implements ActivityLifeCycle. The
 * first module that loads becomes the default pay. init must run before initPay, and initPay does
 * its work only once.
 */
package rentebex.factorys;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rentebex.config.PayConfig;
import rentebex.core.KengSDKEvents;
import rentebex.handler.ActivityLifeCycleHandler;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.modules.BasePay;
import rentebex.modules.ExtendPay;
import rentebex.utils.SDKUtils;
import rentebex.utils.ZLog;

/**
 * 支付工厂
 */
public class PayFactory {

	private static Map<String, BasePay> _paymap;
	/**
	 * Set by the first module that loads and never cleared, not even by init.
	 */
	private static BasePay _defaultBasePay;
	private static ArrayList<ExtendPay> _extendPayList;
	/**
	 * Set before the loop and never reset here, so later initPay calls do nothing even after init.
	 */
	public static Boolean inited = false;

	public static void init() {
		_paymap = new HashMap<String, BasePay>();
		_extendPayList = new ArrayList<ExtendPay>();
	}

	private static void initBasePay(String name, BasePay basePay) {
		if (basePay != null) {
			_paymap.put(name, basePay);
			basePay.onInit(KengSDKEvents._getPayListener());
			if (_defaultBasePay == null) {
				_defaultBasePay = basePay;
			}
			if (basePay instanceof ExtendPay) {
				// Kept in the order of the config array, skipping keys that failed to load.
				_extendPayList.add((ExtendPay) basePay);
			}
		}
	}

	public static BasePay getDefaultPay() {
		return _defaultBasePay;
	}

	public static ArrayList<ExtendPay> getExtendPayList() {
		return _extendPayList;
	}

	/**
	 * The map is keyed by the class name PayConfig returns, not by the config key given to
	 * initPay.
	 */
	public static BasePay getPayFormClass(String payClass) {
		if (_paymap.containsKey(payClass)) {
			return _paymap.get(payClass);
		}

		return null;
	}

	public static void initPay(String[] execReflectPayClass) {
		// A null array returns without setting inited, so a later call can still load modules.
		if (execReflectPayClass == null || inited) {
			return;
		}
		inited = true;
		for (int i = 0; i < execReflectPayClass.length; i++) {
			String key = execReflectPayClass[i];
			String path = PayConfig.getPayClassName(key);
			// Keys that PayConfig cannot resolve are skipped without logging.
			if (path != null) {
				ZLog.log("开始初始化支付：" + path);
				BasePay basePay = newPayInstance(path);
				initBasePay(path, basePay);
				if (basePay != null && basePay instanceof ActivityLifeCycle) {
					ActivityLifeCycleHandler.getInstance().addActivityLifeCycle(
							(ActivityLifeCycle) basePay);
				}
			}
		}
	}

	public static BasePay newPayInstance(String name) {
		BasePay resultpay = null;
		try {
			Class loadclass = Class.forName(name);
			Constructor[] constructor = loadclass.getConstructors();
			try {
				// The class needs a public constructor that takes no arguments. Failures are
				// printed and give null, which initBasePay ignores.
				resultpay = (BasePay) constructor[0].newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			ZLog.log("支付类不存在：" + name);
		}

		return resultpay;
	}

	public static ArrayList<String> getInstanceArrayList() {
		return SDKUtils.mapToArrayList(_paymap);
	}

}
