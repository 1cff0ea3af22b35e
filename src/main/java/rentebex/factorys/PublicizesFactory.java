/*
 * Creates ad objects by reflection from class names found in the publicizes config, runs their
 * setup and keeps them in static maps keyed by class name. initZAd drives this: it asks
 * getClassNameAt for each platform's class, skips names already held, builds the object with one
 * of the newXxxInstance methods and passes it to the matching initXxx method. That method stores
 * it, calls onInit with a statistics listener and also files it in the flow map when it is a
 * FlowAd. init must run first, because every map stays null until then.
 */
package rentebex.factorys;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rentebex.core.KengSDKEvents;
import rentebex.handler.ActivityLifeCycleHandler;
import rentebex.handler.PublicizesHandler;
import rentebex.interfaces.ActivityLifeCycle;
import rentebex.listeners.AdStatisticsListener;
import rentebex.modules.BannerAd;
import rentebex.modules.BaseAd;
import rentebex.modules.FlowAd;
import rentebex.modules.InterstitialAd;
import rentebex.modules.StartAd;
import rentebex.modules.VideoAd;
import rentebex.modules.ZAd;
import rentebex.utils.SDKUtils;
import rentebex.utils.ZLog;

public class PublicizesFactory {
	/**
	 * Interstitial ads by class name; the banner, video and flow maps below work the same way.
	 */
	private static Map<String,InterstitialAd> _admap;
	private static Map<String,BannerAd> _bannermap;
	private static Map<String,VideoAd> _videomap;
	private static Map<String,FlowAd> _flowmap;
	/**
	 * Replaces all four maps, so calling it again drops every ad registered so far.
	 */
	public static void init(){
		_admap = new HashMap<String, InterstitialAd>();
		_bannermap = new HashMap<String,BannerAd>();
		_videomap = new HashMap<String,VideoAd>();
		_flowmap = new HashMap<String,FlowAd>();
	}
	public static Map<String,FlowAd> getAllFlowAd(){
		return _flowmap;
	}
	/**
	 * Casts to InterstitialAd, so the object must have come from newInterstitialAdInstance; a null
	 * object is ignored and nothing is stored.
	 */
	private static void initAd(String className, ZAd ad,String platform){
		if(ad != null) {
			_admap.put(className,(InterstitialAd)ad);
			((InterstitialAd)ad).onInit(new AdStatisticsListener(platform,"插屏", KengSDKEvents._getInterstitialAdListener(),null));
			ZLog.log("初始化信息流广告ad");
			initFlowAd(className,ad);
		}
	}
	private static void initBannerAd(String className, ZAd ad, String platform) {
		if(ad != null) {
			_bannermap.put(className,(BannerAd)ad);
			((BannerAd)ad).onInit(new AdStatisticsListener(platform,"横幅", KengSDKEvents._getBannerAdListener(),null));
			ZLog.log("初始化信息流广告ba");
			initFlowAd(className,ad);
		}
	}
	private static void initVideoAd(String className, ZAd ad, String platform) {
		if(ad != null) {
			_videomap.put(className,(VideoAd)ad);
			((VideoAd)ad).onInit(new AdStatisticsListener(platform,"激励视频", null,KengSDKEvents._getVideoAdListener()));
			ZLog.log("初始化信息流广告sp");
			initFlowAd(className,ad);
		}
	}
	/**
	 * An ad of any kind that also implements FlowAd is kept here as well, under the same class
	 * name it has in its own map.
	 */
	private static void initFlowAd(String className,ZAd ad) {
		if(ad != null && ad instanceof FlowAd) {
			_flowmap.put(className,(FlowAd) ad);
			ZLog.log("初始化信息流广告");
		}
	}
	/**
	 * Scans the interstitial, banner and video keys in that order and returns the first exact
	 * match, or null; flow ads are never searched separately since each is already in one of these
	 * maps.
	 */
	public static ZAd getZAdFormClass(String className) {
		Iterator<String> adIter = _admap.keySet().iterator();
		while(adIter.hasNext()) {
			String key = adIter.next();
			if(key.equals(className))
				return _admap.get(key);
		}
		Iterator<String> bannerIter = _bannermap.keySet().iterator();
		while(bannerIter.hasNext()) {
			String key = bannerIter.next();
			if(key.equals(className))
				return _bannermap.get(key);
		}
		Iterator<String> videoIter = _videomap.keySet().iterator();
		while(videoIter.hasNext()) {
			String key = videoIter.next();
			if(key.equals(className))
				return _videomap.get(key);
		}
		return null;
	}
	/**
	 * type selects both the config lookup and the kind of ad; "start" and "init" resolve a class
	 * name but then skip, so only "ad", "video" and "banner" create anything.
	 */
	public static void initZAd(String[] names,String type) {
		if(names == null) return;
		BaseAd ad = null;
		for(int i=0 ; i <names.length ; i++) {
			String platform = names[i];
			String className = getClassNameAt(platform,type);
			// Skipping any class name already registered means two platforms mapped to the same
			// class share one instance, e.g. names {"a","b"} both resolving to class X create X
			// once.
			if(className == null || getZAdFormClass(className) != null) continue;
			switch(type) {
				case "start":continue;
				case "init":continue;
				case "ad":
					ad = newInterstitialAdInstance(className);
					initAd(className, ad , platform);
					break;
				case "video":
					ad = newVideoAdInstance(className);
					initVideoAd(className, ad, platform);
					break;
				case "banner":
					ad = newBannerAdInstance(className);
					initBannerAd(className, ad, platform);
					break;
			}
			// Ads that implement ActivityLifeCycle are handed to the lifecycle handler so they get
			// activity events.
			if(ad != null &&  ad instanceof ActivityLifeCycle)
				ActivityLifeCycleHandler.getInstance().addActivityLifeCycle((ActivityLifeCycle) ad);
		}
	}
	
	/**
	 * Returns null for an unknown type, which makes initZAd skip that name.
	 */
	private static String getClassNameAt(String name,String type) {
		switch(type) {
			case "start":
				return PublicizesHandler.getInstance().config.getStartClassName(name);
			case "ad":
				return PublicizesHandler.getInstance().config.getAdClassName(name);
			case "init":
				return PublicizesHandler.getInstance().config.getInitClassName(name);
			case "video":
				return PublicizesHandler.getInstance().config.getVideoClassName(name);
			case "banner":
				return PublicizesHandler.getInstance().config.getBannerClassName(name);
		}
		return null;
	}
	/**
	 * Loads the class by name and calls its first public constructor with no arguments; a
	 * constructor that needs arguments throws IllegalArgumentException, which is printed and gives
	 * null, as does a missing class. The three methods below follow the same steps for their
	 * types.
	 */
	public static StartAd newStartAdInstance(String className) {
		StartAd resp = null;
		try {
			Class<?> clz = Class.forName(className);
			Constructor<?>[] constructors = clz.getConstructors();
			try {
				resp = (StartAd) constructors[0].newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			return resp;
		} catch (ClassNotFoundException e1) {
			ZLog.log("广告类不存在："+className);
		}
		return resp;
	}
	public static BannerAd newBannerAdInstance(String className) {
		BannerAd resp = null;
		try {
			Class<?> clz = Class.forName(className);
			Constructor<?>[] constructors = clz.getConstructors();
			try {
				resp = (BannerAd) constructors[0].newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			return resp;
		} catch (ClassNotFoundException e1) {
			ZLog.log("广告类不存在："+className);
		}
		return resp;
	}
	public static VideoAd newVideoAdInstance(String className) {
		VideoAd resp = null;
		try {
			Class<?> clz = Class.forName(className);
			Constructor<?>[] constructors = clz.getConstructors();
			try {
				resp = (VideoAd) constructors[0].newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			return resp;
		} catch (ClassNotFoundException e1) {
			ZLog.log("广告类不存在："+className);
		}
		return resp;
	}
	public static InterstitialAd newInterstitialAdInstance(String className) {
		InterstitialAd resp = null;
		try {
			Class<?> clz = Class.forName(className);
			Constructor<?>[] constructors = clz.getConstructors();
			try {
				resp = (InterstitialAd) constructors[0].newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			return resp;
		} catch (ClassNotFoundException e1) {
			ZLog.log("广告类不存在："+className);
		}
		return resp;
	}
	
	/**
	 * Collects the registered class names from the interstitial, banner and video maps in that
	 * order; the flow map adds none.
	 */
	public static ArrayList<String> getInstanceArrayList(){
		ArrayList<String> keys = SDKUtils.mapToArrayList(_admap);
		keys.addAll(SDKUtils.mapToArrayList(_bannermap));
		keys.addAll(SDKUtils.mapToArrayList(_videomap));
		return keys;
	}
}
