/*
 * Enforces play-time and spending limits for players, using real-name verification state kept in
 * SharedObject keys. start schedules a one-minute Handler tick that adds a minute to
 * authentication_time and calls cheakCanPlay. cheakCanPlay turns isCanPlay's code into a blocking
 * or verification alert and stops the tick. cheakCanBuy gates purchases by age and by the monthly
 * total that buyPropById accumulates. resetGameTime uses server time to clear the daily minutes
 * and, in a new month, the spending total.
 */
package rentebex.anti;

import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.core.KengSDK;
import rentebex.data.ProductData;
import rentebex.dialog.Alert;
import rentebex.dialog.Authentication;
import rentebex.dialog.WebViewAlert;
import rentebex.handler.PayHandler;
import rentebex.listeners.AlertCallListener;
import rentebex.listeners.AuthenticationListener;
import rentebex.listeners.CommonCallListener;
import rentebex.listeners.PostListener;
import rentebex.utils.ChineseCalendarUtils;
import rentebex.utils.DateUtils;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class AddictionUtils {
	// 防沉迷

	private static Handler _handler;
	private static Runnable _run;
	public static AuthenticationListener listener;

	/**
	 * The built-in checks apply only to unverified players whose USE_THIRD_PARTY_ADDICTION
	 * meta-data reads "unuse", which is also the default passed to Utils.getMetaDataKey.
	 */
	public static Boolean isUseNativeAddication() {// 是否使用自带防沉迷系统
		if (AddictionUtils.isAuthenticate()) {
			return false;
		}
		String key = Utils.getMetaDataKey("USE_THIRD_PARTY_ADDICTION", "unuse");
		if (key.equals("unuse")) {
			return true;
		} else {
			return false;
		}
	}

	/** 是否需要KengSdk登录 来进行实名认证 */
	public static Boolean isNeedKengSdkLogin() {
		if (SharedObject.getInt("isNeedKengSdkLogin") == 1) {
			return true;
		}
		return false;
	}

	public static Boolean isAuthenticate() {
		if (SharedObject.getInt("authentication") == 1) {
			return true;
		}
		return false;
	}

	/** 获得实名认证时间 */
	public static String getAuthenticationResetTime() {
		return SharedObject.getString("authentication_reset");
	}

	/** 获得实名认证年龄 */
	public static int getAuthenticationAge() {
		return SharedObject.getInt("authentication_age");
	}
	/** 获得实名认证 用户身份id */
	public static String getAuthenticationId() {
		return SharedObject.getString("authentication_id");
	}
	/** 获得实名认证 用户身份 名字*/
	public static String getAuthenticationName() {
		return SharedObject.getString("authentication_name");
	}

	/** 本地实名认证 */
	public static void authenticate(String id, String name, Long serverTime) {
		SharedObject.updateKey("authentication", 1);
		SharedObject.updateKey("authentication_id", id);
		SharedObject.updateKey("authentication_name", name);
		// Age is the server-time year minus the birth year from the ID: for 18 characters it reads
		// characters 6 to 9, so "2008" in the year 2024 gives 16; otherwise characters 6 to 7 plus
		// 1900, so "95" gives 1995. A short or non-numeric ID throws here, after the id and name
		// are stored.
		SharedObject.updateKey(
				"authentication_age",
				Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date(
						serverTime)))
						- (id.length() == 18 ? Integer.parseInt(id.substring(6,
								10)) : (Integer.parseInt(id.substring(6, 8)) + 1900)));
	}

	/** 同意并接受隐私协议 */
	public static void agreeToPrivacyAgreement() {
		SharedObject.updateKey("agreeToPrivacyAgreement", 1);
	}

	/** 是否同意隐私协议 */
	public static Boolean isAgreeToPrivacyAgreement() {
		// When KENGSDK_UN_AUTHENTICATION is "use", agreement counts as given whatever the stored
		// flag says.
		if ("use".equals(Utils.getMetaDataKey("KENGSDK_UN_AUTHENTICATION"))) {
			//校验方式 不进行校验
			return true;
		}
		if (SharedObject.getInt("agreeToPrivacyAgreement") == 1) {
			return true;
		}
		return false;
	}

	/**
	 * 网络返回实名认证数据
	 * 
	 * @param age
	 *            实名年龄
	 * @param id
	 *            实名身份证
	 * @param name
	 *            实名姓名
	 */
	public static void authenticate(int age, String id, String name) {
		SharedObject.updateKey("authentication", 1);
		SharedObject.updateKey("authentication_id", id);
		SharedObject.updateKey("authentication_name", name);
		SharedObject.updateKey("authentication_age", age);
		// listener is one shared static slot, so only the most recently assigned listener is
		// notified.
		if (listener != null) {
			listener.onAuthentication();
		}
		ZLog.log("listener=" + listener);
		if (age < 18) {// 未成年展示温馨提示
			WebViewAlert.show("file:///android_asset/sxk_wxts.html", "温馨提示");
		}
	}

	/** 拒绝实名认证 */
	public static void authenticateGuest() {
		if (listener != null) {
			listener.onGuest();
		}
	}

	/** 购买金额累计 */
	public static void buyPropById(int productId) {
		// The price is cast to int before it is added, so 6.5 adds 6; an unknown productId adds 0.
		int buyMoney = SharedObject.getInt("keng_authentication_buymoney");
		float price = 0;
		ProductData data = PayHandler.getInstance().payCodes
				.getProductData(productId);
		if (data != null) {
			price = data.getPrice();
		}
		SharedObject.updateKey("keng_authentication_buymoney",
				buyMoney + (int) price);
	}

	/** 获得支付总额 */
	public static int getBuyMoney() {
		return SharedObject.getInt("keng_authentication_buymoney");
	}

	/** 获得今日游戏时间 */
	public static int getAuthenticationTime() {
		return SharedObject.getInt("authentication_time");
	}

	/** 获得时间情况 */
	public static int isCanPlay() {
		// 0=规则内游玩 1=宵禁处理 2=非节假日的游戏时间限制 3=节假日的游戏时间限制 4=实名认证提示
		if (getAuthenticationAge() >= 18) {// 放行处理
			return 0;
		}
		// Minors are blocked in the 0:00–8:00 and 22:00–24:00 windows before any time budget is
		// checked.
		if (DateUtils.isCurrentInTimeScope(0, 0, 8, 0)
				|| DateUtils.isCurrentInTimeScope(22, 0, 24, 0)) {// 宵禁处理
			return 1;
		}
		Boolean isHoliday = ChineseCalendarUtils.getInstance().isHoliday(
				DateUtils.getDate());// 判断是否为节假日
		// Daily budget in minutes: 180 on holidays and 90 otherwise, while unverified players get
		// 60 on any day. An unverified player with 60 minutes gets 4; a verified minor with 95
		// minutes on a weekday gets 2.
		int surplusTime = isHoliday ? (3 * 60) : (1 * 60 + 30);
		if (!isAuthenticate()) {// 游客只能时间1小时
			surplusTime = 1 * 60;
		}
		if (getAuthenticationTime() >= surplusTime) {// 游戏结束
			// Code 4 is chosen by the budget value, and verified budgets are 90 or 180, so only
			// the 60-minute guest budget reaches it.
			if (surplusTime == (1 * 60)) {
				return 4;
			}
			return isHoliday ? 3 : 2;
		}
		return 0;
	}

	public static void stop() {
		// Clearing _handler lets start schedule again, because start refuses while _handler is
		// non-null.
		if (_handler != null) {
			_handler.removeCallbacks(_run);
		}
		_handler = null;
	}

	/** 启动行为监测 */
	public static void start() {
		// Returns early when ADDICTION_NOT_USE is "use" or a tick is already pending, so repeated
		// calls don't stack timers.
		if ("use".equals(Utils.getMetaDataKey("ADDICTION_NOT_USE", "unuse"))
				|| _handler != null) {
			ZLog.error("已实名认证："
					+ Utils.getMetaDataKey("ADDICTION_NOT_USE", "unuse"));
			return;
		}
		ZLog.error("未实名认证，启动防沉迷");
		// new Handler() binds to the calling thread's Looper, so start must run on a thread that
		// has one, such as the main thread.
		_handler = new Handler();
		// 每分钟累计一次游戏时间
		_run = new Runnable() {
			@Override
			public void run() {
				// The minute is added before the check, so the first check runs one minute after
				// start. A blocked result drops the handler so a later start can schedule again.
				int time = SharedObject.getInt("authentication_time") + 1;
				SharedObject.updateKey("authentication_time", time);
				if (cheakCanPlay()) {
					_handler.postDelayed(_run, 1000 * 60);
				} else {
					_handler.removeCallbacks(_run);
					_run = null;
					_handler = null;
				}
			}
		};
		_handler.postDelayed(_run, 1000 * 60);
	}

	/** 行为检测 */
	public static Boolean cheakCanPlay() {
		int age = getAuthenticationAge();
		// Adults pass without consulting isCanPlay.
		if (age >= 18) {
			return true;
		}
		switch (isCanPlay()) {
		case 0: {// 在游戏时间内 允许游玩
			return true;
		}
		case 1: {
			String message = "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，您未满18周岁，在00:00~08:00—22:00~24:00期间无法登陆游戏，请您合理安排时间。";
			stopPlay("温馨提示", message);
			return false;
		}
		case 2: {
			String message = "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，未满18周岁，非节假日游戏时间不得超过1.5小时。您今日的游戏时间已累计达到1.5小时，请您合理安排时间。";
			stopPlay("温馨提示", message);
			return false;
		}
		case 3: {
			String message = "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，未满18周岁，节假日游戏时间不得超过3小时。您今日的游戏时间已累计达到3小时，请您合理安排时间。";
			stopPlay("温馨提示", message);
			return false;
		}
		case 4: {
			String message = "游客账号已累计游玩1小时，请完成实名认证后畅玩游戏。";
			// Confirming opens Authentication. Verifying restarts monitoring through start, while
			// staying a guest re-runs this check, which shows the same alert again while the
			// logged time is still at least 60.
			Alert.show("温馨提示", message, "去实名认证", null,
					new AlertCallListener() {
						@Override
						public Boolean onOk(Alert self) {
							new Authentication(new AuthenticationListener() {
								@Override
								public void onGuest() {
									AddictionUtils.cheakCanPlay();
								}

								@Override
								public void onAuthentication() {
									AddictionUtils.start();
								}
							});
							return true;
						}

						@Override
						public Boolean onCannel(Alert self) {
							return false;
						}
					});
			return false;
		}
		}
		// Any code from isCanPlay other than 0 to 4 counts as not allowed.
		return false;
	}

	/** 行为结果 */
	public static Boolean cheakCanBuy(int productId) {
		// Unverified players are sent to KengSDK login when USE_THIRD_PARTY_LOGIN is "use",
		// otherwise to an Authentication dialog with no listener; either way the purchase is
		// refused.
		if (!isAuthenticate()) {
			if (Utils.getMetaDataKey("USE_THIRD_PARTY_LOGIN", "unuse").equals(
					"use")) {
				KengSDK.getInstance().login();
			} else {
				new Authentication(null);
			}
			return false;
		}
		int age = getAuthenticationAge();
		int moneyBuy = getBuyMoney();
		ZLog.log("输出当前未成年人年龄：" + age);
		ZLog.log("输出当前支付总金额：" + moneyBuy);
		if (age >= 18) {
			return true;
		}
		// Monthly caps: 0 under age 8, 200 for ages 8 to 15, 400 for ages 16 to 17. The switch
		// below keys on max because each cap maps to one age band.
		int max = 0;
		if (age < 8) {
			max = 0;
		} else if ((age >= 8) && (age < 16)) {
			max = 200;
		} else if ((age >= 16) && (age < 18)) {
			max = 400;
		}
		if (moneyBuy >= max) {// 超出限制金额了
			switch (max) {
			case 0: {// 8岁未满
				String message = "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，您未满8周岁，暂无法提供充值服务。";
				Alert.show("温馨提示", message);
				break;
			}
			case 200: {// 8岁以上未满16岁的用户，单次充值金额不得超过50元人民币，每月充值金额累计不得超过200元人民币
				String message = "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，您未满16周岁，本月充值已累计200元，暂无法提供充值服务。";
				Alert.show("温馨提示", message);
				break;
			}
			case 400: {// 16岁以上未满18岁的用户，单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币
				String message = "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》，您未满18周岁，本月充值已累计400元，暂无法提供充值服务。";
				Alert.show("温馨提示", message);
				break;
			}
			}
			return false;
		}
		ProductData productData = PayHandler.getInstance().payCodes
				.getProductData(productId);
		// Single purchases must stay below 50 for ages 8 to 15 and below 100 for ages 16 to 17, so
		// a price equal to the cap is refused. The monthly check uses the total before this
		// purchase: a 12-year-old with 180 spent can still buy a 40 item.
		if (productData != null) {
			if (age < 8) {
				return false;
			} else if ((age >= 8) && (age < 16)) {
				if (productData.getPrice() >= 50f) {// 单次大于50
					String message = "8周岁以上未满16周岁的用户，单次充值金额不得超过50元人民币，每月充值金额累计不得超过200元人民币。";
					Alert.show("温馨提示", message);
					return false;
				} else {// 通过
					return true;
				}
			} else if ((age >= 16) && (age < 18)) {
				if (productData.getPrice() >= 100f) {// 单次大于100
					String message = "16周岁以上未满18周岁的用户，单次充值金额不得超过100元人民币，每月充值金额累计不得超过400元人民币。";
					Alert.show("温馨提示", message);
					return false;
				} else {// 通过
					return true;
				}
			} else {// 后台查漏补缺
				return true;
			}
		} else {
			// A productId that PayHandler doesn't know is refused with a maintenance notice.
			String message = "因服务器维护原因，充值入口暂时关闭，请稍后再试。";
			Alert.show("温馨提示", message);
			return false;
		}
	}

	public static void stopPlay(String title, String message) {
		// Only the confirm button has a label, and confirming calls Utils.close.
		Alert.show(title, message, "确认并退出游戏", null, new AlertCallListener() {
			@Override
			public Boolean onCannel(Alert self) {
				return true;
			}

			@Override
			public Boolean onOk(Alert self) {
				Utils.close();
				return true;
			}
		});
	}

	/** 重新设定游戏时间 */
	public static void resetGameTime(final Boolean force,
			final CommonCallListener listener) {
		// The reset is decided from the server timestamp in "data". With no stored reset date,
		// state always resets. Unverified players reset only when dateDiff exceeds 15, so 16
		// resets and 15 does not. Verified players reset whenever the stored day differs from
		// today's.
		Utils.getServerTime(new PostListener() {
			@Override
			public void onSuccess(JSONObject data) {
				String authentication_reset = AddictionUtils
						.getAuthenticationResetTime();
				try {
					long time = data.getLong("data");
					String cur = DateUtils.getDate(time);
					Boolean needReSet = false;
					if (authentication_reset == null) {// 如果为空 那么肯定重置
						needReSet = true;
					} else {// 如果当前未实名
						if (AddictionUtils.isAuthenticate() == false) {
							// 超过15天后重置
							long max = DateUtils.dateDiff(
									authentication_reset, cur);
							if (max > 15) {
								needReSet = true;
							}
						} else if (false == authentication_reset.equals(cur)) {// 不同 重置
							needReSet = true;
						}
					}
					if (needReSet) {
						// 检测重置购买
						if (authentication_reset == null
								|| DateUtils.cheakMonthSame(
										authentication_reset, cur) == false) {// 上一次重置是否为同月
							// The spending total is cleared only when no reset date is stored or
							// the stored date is in a different month from today.
							SharedObject
									.updateKey("keng_authentication_buymoney", 0);// 重置消费额度清空
						}
						SharedObject.updateKey("authentication_time", 0);
						SharedObject
								.updateKey("authentication_reset", cur);// 重置时间
					}
					// listener must be non-null; it gets onSuccess whether or not a reset
					// happened, and both a JSON failure and a network error report code 400.
					listener.onSuccess();
				} catch (JSONException e) {
					e.printStackTrace();
					listener.onError(400, "网络异常");
				}
			}

			@Override
			public void onError(String error) {
				listener.onError(400, "网络异常");
			}
		});
	}
}
