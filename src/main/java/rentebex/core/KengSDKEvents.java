/*
 * Keeps one internal listener per SDK event kind (banner, interstitial, ad init, video, pay,
 * common call), each paired with an optional outer listener that the game supplies. init() builds
 * the internal listeners, and the _get methods hand them to SDK code. On each callback an internal
 * listener logs, then forwards the event to the outer listener only if that field is non-null at
 * that moment. Because the outer field is read at call time, a setter call made after the
 * listeners were handed out still takes effect. The account listener is not wrapped, and payment
 * results are checked against local order records before being forwarded.
 */
package rentebex.core;

import rentebex.anti.AddictionUtils;
import rentebex.handler.PayOrderIDHandler;
import rentebex.handler.StatisticsHandler;
import rentebex.listeners.AccountCallListener;
import rentebex.listeners.AdInitListener;
import rentebex.listeners.AdListener;
import rentebex.listeners.CommonCallListener;
import rentebex.listeners.PayApiListener;
import rentebex.listeners.PayListener;
import rentebex.listeners.VideoAdListener;
import rentebex.utils.ZLog;

public class KengSDKEvents {
	/**
	 * In each pair, the field without the Post suffix is built by init(), and the Post field is
	 * the caller's listener, which may be null.
	 */
	private static CommonCallListener _callListener;
	private static CommonCallListener _callListenerPost;
	private static AdListener _bannerAdListener;
	private static AdListener _bannerAdListenerPost;
	private static AccountCallListener _accountListener;
	private static AdInitListener _initAdListener;
	private static AdInitListener _initAdListenerPost;
	private static AdListener _interstitialAdListener;
	private static AdListener _interstitialAdListenerPost;
	private static VideoAdListener _vidoeAdListener;
	private static VideoAdListener _vidoeAdListenerPost;
	private static PayListener _payListener;
	/**
	 * Unlike the other fields this one is package-private, so other classes in rentebex.core can
	 * read or invoke it directly.
	 */
	static PayListener _payListenerPost;

	/**
	 * Must run before any _get method, or those return null. Running it again replaces the
	 * internal objects, but listeners already handed out keep forwarding because they read the
	 * static Post fields, not a captured copy.
	 */
	public static void init() {
		_bannerAdListener = new AdListener() {
			@Override
			public void onShow() {
				ZLog.log("横幅广告展示成功");
				if (_bannerAdListenerPost != null) {
					_bannerAdListenerPost.onShow();
				}
			}

			@Override
			public void onError(int code, String msg) {
				ZLog.log("横幅广告错误码:" + code + "(" + msg + ")" );
				if (_bannerAdListenerPost != null) {
					_bannerAdListenerPost.onError(code, msg);
				}
			}

			@Override
			public void onDataResuest() {
				ZLog.log("横幅广告请求成功");
				if (_bannerAdListenerPost != null) {
					_bannerAdListenerPost.onDataResuest();
				}
			}

			@Override
			public void onClose() {
				ZLog.log("横幅广告关闭成功");
				if (_bannerAdListenerPost != null) {
					_bannerAdListenerPost.onClose();
				}
			}

			@Override
			public void onClick() {
				ZLog.log("横幅广告点击成果");
				if (_bannerAdListenerPost != null) {
					_bannerAdListenerPost.onClick();
				}
			}
		};
			
			
		_interstitialAdListener = new AdListener() {
			@Override
			public void onShow() {
				ZLog.log("广告展示成功");
				if (_interstitialAdListenerPost != null) {
					_interstitialAdListenerPost.onShow();
				}
			}

			@Override
			public void onError(int code, String msg) {
				ZLog.log("错误码:" + code + "(" + msg + ")" );
				if (_interstitialAdListenerPost != null) {
					_interstitialAdListenerPost.onError(code, msg);
				}
			}

			@Override
			public void onDataResuest() {
				ZLog.log("广告请求成功");
				if (_interstitialAdListenerPost != null) {
					_interstitialAdListenerPost.onDataResuest();
				}
			}

			@Override
			public void onClose() {
				ZLog.log("广告关闭成功");
				if (_interstitialAdListenerPost != null) {
					_interstitialAdListenerPost.onClose();
				}
			}

			@Override
			public void onClick() {
				ZLog.log("广告点击成果");
				if (_interstitialAdListenerPost != null) {
					_interstitialAdListenerPost.onClick();
				}
			}
		};
		
		
		_initAdListener = new AdInitListener() {
			@Override
			public void onSuccess() {
				ZLog.log("广告初始化完成");
				if (_initAdListenerPost != null) {
					_initAdListenerPost.onSuccess();
				}
			}

			@Override
			public void onError(int code, String msg) {
				ZLog.log("广告初始化失败：" + code + "(" + msg + ")" );
				if (_initAdListenerPost != null) {
					_initAdListenerPost.onError(code, msg);
				}
			}
		};
		
		
		// These callbacks forward without logging, and data-request events are not passed on to
		// the outer video listener.
		_vidoeAdListener = new VideoAdListener() {
			@Override
			public void onShow() {
				if (_vidoeAdListenerPost != null) {
					_vidoeAdListenerPost.onShow();
				}
			}

			@Override
			public void onReward() {
				if (_vidoeAdListenerPost != null) {
					_vidoeAdListenerPost.onReward();
				}
			}

			@Override
			public void onError(int code, String msg) {
				if (_vidoeAdListenerPost != null) {
					_vidoeAdListenerPost.onError(code, msg);
				}
			}

			@Override
			public void onChannel() {
				if (_vidoeAdListenerPost != null) {
					_vidoeAdListenerPost.onChannel();
				}
			}

			@Override
			public void onDataResuest() {
				
			}
		};
		
		
		_payListener = new PayListener() {
			@Override
			public void onPostQuery(Boolean isSuccess, int id) {
				if (_payListenerPost != null) {
					_payListenerPost.onPostQuery(isSuccess, id);
				}
			}

			// The success flag reported to the outer listener comes from local order verification,
			// not from the SDK's isSuccess, except when no local record exists.
			@Override
			public void onPostPay(Boolean isSuccess, int id) {
				// For example, verification code DELIVER reports true even if the SDK said false,
				// while NOT_EXIST, ERROR or any unlisted code reports false.
				PayOrderIDHandler.verifyPayID(id, new PayApiListener() {
					@Override
					public void onError(int code, String msg) {
						// A failed verification call always reports false for this id.
						ZLog.log("verifyPayID.onError code="+code+" msg="+msg+" isSuccess="+isSuccess);
						if (_payListenerPost != null) {
							_payListenerPost.onPostPay(false, id);
						}
					}

					@Override
					public void onCallBack(int code, String msg) {
						ZLog.log("verifyPayID.onCallBack code="+code+" msg="+msg+" isSuccess="+isSuccess);
						// With no local record to check against, the SDK's own isSuccess passes
						// through unchanged.
						if (code == OrderState.NO_LOCALITY) {
							if (_payListenerPost != null) {
								_payListenerPost.onPostPay(isSuccess, id);
							}
						} else if (code == OrderState.DELIVER) {
							if (_payListenerPost != null) {
								// The outer listener is told first, then the order looked up by id
								// is marked delivered.
								_payListenerPost.onPostPay(true, id);
							}
							PayOrderIDHandler.deliveryOrderID(PayOrderIDHandler.getOrderIDDataAt(id).orderId);
						} else if (code == OrderState.DELIVERED || code == OrderState.ERROR || code == OrderState.SIGN_ERROR || code == OrderState.NOT_EXIST ){
							if (code == OrderState.NOT_EXIST) {
								// Only NOT_EXIST marks the stored order as errored; DELIVERED,
								// ERROR and SIGN_ERROR just report false.
								PayOrderIDHandler.errorOrderID(PayOrderIDHandler.getOrderIDDataAt(id).orderId);
							}
							if (_payListenerPost != null) {
								_payListenerPost.onPostPay(false, id);
							}
						} else {
							if (_payListenerPost != null) {
								_payListenerPost.onPostPay(false, id);
							}
						}
						// This depends only on the SDK's isSuccess, whatever the verification code
						// was, and runs only on this path, not when verification fails through
						// onError.
						if (isSuccess)
							AddictionUtils.buyPropById(id);
					}
				});
			}

			@Override
			public void onPostError(int code, String msg) {
				// The failure is reported to statistics with fixed category strings and a final
				// argument of 3 before the outer listener sees it.
				StatisticsHandler.reportErrorLog("支付错误", msg+"("+code+")",
						"无",
						"普通支付",
						3);
				if (_payListenerPost != null) {
					_payListenerPost.onPostError(code, msg);
				}
			}
		};
		
		
		_callListener = new CommonCallListener() {
			@Override
			public void onSuccess() {
				ZLog.log("通用回调：成功");
				if (_callListenerPost != null) {
					_callListenerPost.onSuccess();
				}
			}

			@Override
			public void onError(int code, String msg) {
				ZLog.log("通用回调：失败：" +code + "(" + msg + ")");
				if (_callListenerPost != null) {
					_callListenerPost.onError(code, msg);
				}
			}
		};
	}
	
	//////////
	/// Get
	//////////
	public static VideoAdListener _getVideoAdListener() {
		// Each getter returns the internal wrapper built by init(), or null if init() has not run.
		return _vidoeAdListener;
	}
	
	public static AdInitListener _getAdInitListener() {
		return _initAdListener;
	}
	
	public static AdListener _getInterstitialAdListener() {
		return _interstitialAdListener;
	}
	
	public static AdListener _getBannerAdListener() {
		return _bannerAdListener;
	}
	
	public static PayListener _getPayListener() {
		return _payListener;
	}
	
	public static CommonCallListener _getCommonCallListener() {
		return _callListener;
	}
	
	public static AccountCallListener _getAccountCallListener() {
		// Unlike the other getters, this one returns the caller's own listener as set, with no
		// logging wrapper, so it is null until setAccountListener is called.
		return _accountListener;
	}

	//////////
	/// Set
	//////////
	public static void setAccountListener(AccountCallListener accountCallListener) {
		_accountListener = accountCallListener;
	}
	
	public static void setVideoAdListener(VideoAdListener videoAdListener) {
		// Setters only store the outer listener, so they work before or after init(). Passing null
		// stops forwarding, while the internal logging continues.
		_vidoeAdListenerPost = videoAdListener;
	}
	
	public static void setAdInitListener(AdInitListener adInitListener) {
		_initAdListenerPost = adInitListener;
	}
	
	public static void setInterstitialAdListener(AdListener adListener) {
		_interstitialAdListenerPost = adListener;
	}
	
	public static void setBannerAdListener(AdListener adListener) {
		_bannerAdListenerPost = adListener;
	}
	
	public static void setPayListener(PayListener payListener) {
		// Replacing this mid-payment changes who receives the verification result, since the
		// callback reads the field when it fires.
		_payListenerPost = payListener;
	}
	
	public static void setCommonCallListener(CommonCallListener commonCallListener) {
		_callListenerPost = commonCallListener;
	}
}
