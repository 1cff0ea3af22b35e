/*
 * Connects a game's script side to several native SDKs: Leto interstitial and download-button ads,
 * pull-live ads, benefit and coin settings, a WX share and login API, and the TMSDK download-ad
 * list. onInit runs the setup and fills SharedObject keys, such as the super-reward settings, coin
 * status, last installed package and clipboard text, which the getters and other code read back as
 * strings. TMSDK data goes from initTMSdk, which stores the loaded AdMetaInfo list, to getCPDData,
 * which hands out list indexes as ids, and then to createCPDButton and removeCPDButton, which take
 * those ids and cache buttons in two maps keyed by download URL. The pull-live ad is cached in
 * _ad: refreshAd clears it, getValidePullLifeAd reloads it, and showPullLifeAd and
 * reportPullLiveAdComplete act on the cached value.
 */
package lib.core.mgcad;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.pelnefen.game.ad.tm.TmADManager;
import com.pelnefen.game.ad.tm.TmDownloadAD;
import com.pelnefen.game.ad.tm.view.BaseTmNativeAdContainer;
import com.galrenex.leto.game.base.LetoAdApi;
import com.galrenex.leto.game.base.LetoEvents;
import com.galrenex.leto.game.base.be.LetoTmBrowser;
import com.galrenex.leto.game.base.be.PullLiveAdManager;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.be.bean.pulllive.PullAdBean;
import com.galrenex.leto.game.base.listener.ILetoSuperRewardListener;
import com.galrenex.leto.game.base.listener.ILetoTMDownloadEventListener;
import com.galrenex.leto.game.base.mgc.bean.BenefitSettings_superreward;
import com.galrenex.leto.game.base.mgc.bean.GetBenefitsSettingResultBean;
import com.galrenex.leto.game.base.mgc.bean.GetUserCoinResultBean;
import com.galrenex.leto.game.base.mgc.thirdparty.ILetoBenefitSettingsListener;
import com.galrenex.leto.game.base.mgc.thirdparty.ILetoGraphCodeVerifyListener;
import com.galrenex.leto.game.base.mgc.thirdparty.ILetoUserCoinListener;
import com.galrenex.leto.game.base.mgc.util.MGCApiUtil;
import com.galrenex.leto.game.base.mgc.util.MGCDialogUtil;
import com.galrenex.leto.game.base.sdk.LetoAdError;
import com.galrenex.leto.game.base.sdk.LetoAdInfo;
import com.galrenex.leto.game.base.sdk.LetoInterstitialAd;
import com.galrenex.leto.game.base.sdk.LetoInterstitialListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.haxe.extension.KengSDKv2;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.data.UserData;
import rentebex.dialog.Alert;
import rentebex.dialog.WebViewAlert;
import rentebex.listeners.AlertCallListener;
import rentebex.listeners.CommonCallListener;
import rentebex.modules.ExtendPlugin;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class ExtendsAd extends ExtendPlugin {

	/**
	 * Time in milliseconds of the last login request sent; it is static, so the 10-second throttle
	 * in login is shared by every instance.
	 */
	public static long time = 0;
	/**
	 * Created in onInit; createCPDButton uses it, so buttons can only be made after onInit has
	 * run.
	 */
	private LetoAdApi _api;
	/**
	 * Created and registered in onInit with the WXAPPID meta-data value; shareWechat and login
	 * call it, so they need onInit to have run first.
	 */
	public IWXAPI api;


	/**
	 * Cached pull-live ad; while it is null, getValidePullLifeAd asks the manager again on each
	 * call.
	 */
	PullAdBean _ad = null;

	/**
	 * Buttons already created, keyed by the ad's download URL, so createCPDButton shows and moves
	 * an existing button instead of making a second one for the same ad.
	 */
	private Map<String,LetoAdApi.TmDownLoadButton> _downloadButton = new HashMap<String, LetoAdApi.TmDownLoadButton>();
	/**
	 * Native containers keyed by download URL; the TMSDK show and click callbacks fall back to the
	 * first entry when they get no AdMetaInfo.
	 */
	private Map<String,BaseTmNativeAdContainer> _adContainer = new HashMap<String, BaseTmNativeAdContainer>();

	/**
	 * Runs the setup steps in this order: Leto API, game name, async benefit settings,
	 * package-install receiver, async coin status, WX API and its refresh receiver, a clipboard
	 * read on the UI thread, then TMSDK.
	 */
	@Override
	public void onInit(final CommonCallListener listener) {
		ZLog.log("ExtendsAd 初始化开始！");
		this._api = new LetoAdApi(Utils.getContext());
		SharedObject.updateKey("MGC_GAME_NAME",Utils.getAppName());
		//获取超级奖励相关配置参数
		MGCApiUtil.getBenefitSettings(Utils.getContext(), new ILetoBenefitSettingsListener() {
			@Override
			public void onSucces(GetBenefitsSettingResultBean bean) {
				BenefitSettings_superreward super_reward = bean.getSuperReward();
				//	1 是 其他 否
				SharedObject.updateKey("superreward",super_reward.getIs_allow()==1?"true":"false");
				SharedObject.updateKey("probability",super_reward.getProbability());
				SharedObject.updateKey("open_app_wait_time",super_reward.getOpen_app_wait_time());
				SharedObject.updateKey("user_today_max",super_reward.getUser_today_max());
				SharedObject.updateKey("user_max",super_reward.getUser_max());
				SharedObject.updateKey("liveday",super_reward.getShow_according_to_liveday());
				ZLog.warring("超级奖励配置："+super_reward.getShow_according_to_liveday());
			}

			@Override
			public void onFail(String code, String msg) {
				ZLog.error("超级奖励配置获取失败:"+code+","+msg);
				// On failure only superreward is written; probability, wait time and the limits
				// keep whatever they held before.
				SharedObject.updateKey("superreward","false");
			}
		});


		// 1、创建安装广播过滤器;
		IntentFilter filter = new IntentFilter();
		// 2、添加过滤条件;
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REPLACED");
		// Package broadcasts carry a package: URI, and an IntentFilter with no data scheme does
		// not match intents that have data, so without this line the receiver would get nothing.
		filter.addDataScheme("package");

		// Local copies that are compared with intent.getAction() inside the receiver; they must
		// match the strings added to the filter.
		String ACTION_PACKAGE_REPLACED = "android.intent.action.PACKAGE_REPLACED";
		String ACTION_PACKAGE_ADDED = "android.intent.action.PACKAGE_ADDED";

		//创建监听器:梦工厂
		BroadcastReceiver packageReceiver = new BroadcastReceiver(){

			@Override
			public void onReceive(Context context, Intent intent) {
				try{
					// Installs are recorded only while mgc_show_video is 1; at any other value the
					// broadcast is ignored.
					if( 1==SharedObject.getInt("mgc_show_video")){
						if(TextUtils.equals(intent.getAction(), ACTION_PACKAGE_ADDED)){
							// For a package: URI the scheme-specific part is the package name,
							// which is stored under last_install_pkgname; a replace event below is
							// only logged, not stored.
							String packageName = intent.getData().getSchemeSpecificPart();
							SharedObject.updateKey("last_install_pkgname",packageName);
							ZLog.log("梦工厂：开始安装APP（"+packageName+"）[ACTION_PACKAGE_ADDED]");
						}else if(TextUtils.equals(intent.getAction(), ACTION_PACKAGE_REPLACED)) {
							ZLog.log("梦工厂：开始安装APP（"+intent.getData().getSchemeSpecificPart()+"）[ACTION_PACKAGE_REPLACED]");
						}
					}
				}catch (Throwable e){
					// Any Throwable, for example from a broadcast with no data URI, is caught and
					// printed so it does not propagate out of onReceive.
					e.printStackTrace();
				}
			}
		};

		try{
			// If registration fails, the error is only printed and the rest of the setup still
			// runs.
			Utils.getContext().registerReceiver(packageReceiver,filter);
		}catch (Exception e){
			e.printStackTrace();
		}

		// Starts the asynchronous coin-status request; getUserCoinEvent moves from 0 to 1 or 2
		// when it answers.
		getUserCoin();

		api = WXAPIFactory.createWXAPI(Utils.getContext(), Utils.getMetaDataKey("WXAPPID"), true);
		api.registerApp(Utils.getMetaDataKey("WXAPPID"));

		// Registers the app ID again each time the refresh broadcast arrives, reusing the api
		// field set just above.
		Utils.getContext().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				api.registerApp(Utils.getMetaDataKey("WXAPPID"));
			}
		}, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

		ZLog.warring("getFromClipboard");
		try{
			((Activity) Utils.getContext()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ClipboardManager cm = (ClipboardManager) Utils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
					//获取剪贴板中的数据
					ClipData clip = cm.getPrimaryClip();
					// Only the first item's text is saved; an empty clipboard or a non-text first
					// item leaves clipboardText unchanged.
					if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
						String text = clip.getItemAt(0).getText().toString();
						ZLog.warring("getFromClipboard text="+text);
						SharedObject.updateKey("clipboardText",text);
					}
				}
			});

		}catch (Exception e){
			ZLog.warring("getFromClipboard error");
			e.printStackTrace();
		}

		//初始化珊瑚TMSDK
		initTMSdk();
	}


	//	上报微信提现申请
	public void uploadWechatWithdrawApply() {
		// The result is only logged; nothing is written to SharedObject, so callers get no success
		// or failure value.
		MGCApiUtil.reportSuperReward(Utils.getContext(), new ILetoSuperRewardListener() {
			@Override
			public void onSuccess() {
				ZLog.log("超级翻倍：上报成功" );
			}

			@Override
			public void onFail(String code, String msg) {
				ZLog.log("超级翻倍：上报失败：" +code+","+msg);
			}
		});
	}

	/***
	 * 获取超级翻倍按钮状态
	 */
	public void getUserCoin() {
		//新的一次记录时候，重制事件类型
		getUserCoinEvent();
		// The flag was reset to 0 just before this, so a poller sees 0 until this request answers:
		// 1 with fresh values on success, 2 on failure.
		MGCApiUtil.getUserCoin(Utils.getContext(), new ILetoUserCoinListener() {
			@Override
			public void onSucces(GetUserCoinResultBean bean) {
				GetUserCoinResultBean.SuperDoubleStatus super_double_status = bean.getSuper_double_status();
				ZLog.log("超级加倍getUserCoin：" +super_double_status.getSurplus_num()+","+super_double_status.getUser_finish_num()+","+super_double_status.getAlluser_today_finish_num()+","+super_double_status.getAlluser_today_finish_num());
				SharedObject.updateKey("surplus", super_double_status.getSurplus_num());
				SharedObject.updateKey("userfinish", super_double_status.getUser_finish_num());
				SharedObject.updateKey("userfinish_today", super_double_status.getAlluser_today_finish_num());
				SharedObject.updateKey("all_userfinish_today", super_double_status.getAlluser_today_finish_num());
				// Set last, so a reader that sees 1 finds the counters above already written.
				SharedObject.updateKey("getUserCoinEvent",1);
			}

			@Override
			public void onFail(String code, String msg) {
				ZLog.log("超级加倍getUserCoin onFail:" +code+","+msg);
				// On failure the counters keep their old values; only the flag changes to 2.
				SharedObject.updateKey("getUserCoinEvent",2);
			}
		});
	}

	/***
	 * 重置获取超级翻倍状态的事件类型
	 */
	public void getUserCoinEvent() {
		SharedObject.updateKey("getUserCoinEvent",0);
	}

	/***
	 * 打开超级翻倍
	 */
	public void openSuperVideo() {
		SharedObject.updateKey("is_super_video", 1);
	}

	/***
	 * 关闭超级翻倍
	 */
	public void closeSuperVideo() {
		SharedObject.updateKey("is_super_video", 0);
	}

	/* 	分享微信
		shareWebPage  分享微信	*/
	public void shareWechat(String title, String description, String url,String imageUrl) {
		// imageUrl is a path inside the app's assets, not a network address, because it is opened
		// through the AssetManager below.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;

		try {
			// If the asset cannot be opened, the IOException is printed and the message is sent
			// without a thumbnail.
			InputStream is = Utils.getContext().getResources().getAssets().open(imageUrl);
			Bitmap bmp = BitmapFactory.decodeStream(is);
			msg.thumbData = bmpToByteArray(bmp, true); // 设置缩略图
		} catch (IOException e) {
			e.printStackTrace();
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp makes the transaction string different on each call, so a response can be
		// matched to its request.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// WXSceneSession sends to a single chat rather than to the timeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;//分享给好友
		api.sendReq(req);
	}


	/* 字节转码
	   shareWebPage 字节转换码	*/
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG ignores the quality argument, so the thumbnail is stored lossless at the bitmap's
		// full size.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycling happens after compress, so the bytes are already captured; a caller that
			// passes true must not use bmp afterwards.
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			// Closing a ByteArrayOutputStream has no effect, and the bytes were copied out above.
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}


	/**
	 * showExtendsAd
	 * 展示插屏广告
	 */
	public void showExtendsAd(){

		ZLog.log("showExtendsAd");

		// A new ad object is made for each call; load is asynchronous, show runs from
		// onInterstitialAdLoaded, and destroy on close releases it.
		final LetoInterstitialAd ad = new LetoInterstitialAd(Utils.getContext());
		ad.setAdListener(new LetoInterstitialListener() {

			@Override
			public void onInterstitialAdClose(LetoAdInfo letoAdInfo) {
				ad.destroy();
			}

			@Override
			public void onInterstitialAdShow(LetoAdInfo letoAdInfo) {

			}

			@Override
			public void onInterstitialAdClicked(LetoAdInfo letoAdInfo) {

			}

			@Override
			public void onInterstitialAdFailed(LetoAdError letoAdError) {

			}

			@Override
			public void onInterstitialAdLoaded(LetoAdInfo letoAdInfo) {
				ad.show();
			}

			@Override
			public void onInterstitialAdDestroy(LetoAdInfo letoAdInfo) {

			}
		});
		// Called after setAdListener, so the loaded callback that calls show is already in place
		// when loading ends.
		ad.load();

	}

	/**
	 * 获取当前应用当前的ARPU
	 * @return
	 */
	public String getNowArpu(){
		return SharedObject.getString("mgc_arpu");
	}

	/**
	 * 获取当前应用的总注册数
	 * @return
	 */
	public String getRegister(){
		// The stored int is turned into a decimal string for the script side; getNowEcpm below
		// does the same.
		return SharedObject.getInt("juliang_register")+"";
	}

	/**
	 * 获取当前ecpm
	 * @return
	 */
	public String getNowEcpm(){
		return SharedObject.getInt("now_ecpm")+"";
	}

	/**
	 * 获取当前总ecpm
	 * @return
	 */
	public String getEcpm(){

		// The average is integer division, so fractions are dropped: a total_ecpm of 250 over a
		// total_showtime of 3 gives "83". A zero in either counter returns "0", which also keeps
		// the division from dividing by zero.
		int totalEcpm = SharedObject.getInt("total_ecpm");
		int totalShowtime = SharedObject.getInt("total_showtime");
		if(totalEcpm==0||totalShowtime==0){
			return "0";
		}else{
			return (totalEcpm/totalShowtime)+"";
		}

	}

	/**
	 * 广告播放次数
	 * @return
	 */
	public String getVideoShowTime(){

		int totalShowtime = SharedObject.getInt("total_showtime");
		if(totalShowtime==0){
			return "0";
		}else{
			return totalShowtime+"";
		}
	}

	public void refreshAd(){
		// Clearing first forces getValidePullLifeAd to ask the manager instead of returning the
		// cached ad.
		_ad = null;
		getValidePullLifeAd();
	}



	public String getPullLifeAdData(){
		JSONObject json = new JSONObject();
		// With no cached ad the result is "{}"; if a put throws, the fields already added are
		// still returned.
		if(_ad!=null){
			try {
				json.put("awaken_name", _ad.awaken_name);
				json.put("awaken_id",_ad.awaken_id);
				json.put("day_count",_ad.day_count);
				json.put("life_count",_ad.life_count);
				json.put("videocoin_count",_ad.videocoin_count);
				json.put("begin_liveday",_ad.begin_liveday);
				json.put("day_complete_number",_ad.day_complete_number);
			} catch (Exception e) {

			}
		}
		String jsonData = json.toString();
		System.out.println("getPullLifeAdData,"+jsonData);
		return jsonData;
	}


	public String getValidePullLifeAd(){
		// Asks only while nothing is cached; a null answer means no ad is available, and the next
		// call asks again.
		if(_ad==null){
			_ad = PullLiveAdManager.getInstance(Utils.getContext()).getValidePullLifeAd(Utils.getContext());
		}
		System.out.println("getValidePullLifeAd,"+_ad);
		return (_ad!=null?"true":"false");
	}

	/**
	 * 展示拉活广告
	 */
	public void showPullLifeAd(){
		// Loads lazily, so a show works without a prior refresh or validity check.
		if(_ad==null){
			getValidePullLifeAd();
		}
		if(_ad!=null){
			ZLog.warring("MGC.showPullLifeAd="+_ad);
			// The ad stays cached after showing, so reportPullLiveAdComplete can report this same
			// ad, and later shows reuse it until refreshAd.
			PullLiveAdManager.getInstance(Utils.getContext()).showPullLiveAd(Utils.getContext(), _ad);
		}else{
			ZLog.warring("MGC.showPullLifeAd 没有可拉活广告");
		}

	}

	/**
	 * 上报拉活广告
	 */
	public void reportPullLiveAdComplete(){

		// Does nothing when no ad has been loaded.
		if(_ad!=null){
			PullLiveAdManager.getInstance(Utils.getContext()).reportPullLiveAdComplete(Utils.getContext(), _ad);
		}

	}

	/**
	 * The dialog is opened on the UI thread through the Activity, so Utils.getContext() must be an
	 * Activity.
	 */
	public void openWebView(final String title, final String url){
		((Activity) Utils.getContext()).runOnUiThread(new Runnable(){
			public void run(){
				ZLog.warring("open webview url:"+url);
				WebViewAlert.show(url,title);
			}
		});
	}


//	微信授权登录
	public void login() {
		// When user data already exists, it is applied again through UserData.init and no request
		// is sent.
		if (UserData.userData != null) {
			ZLog.warring("已有数据，无法再次登录");
			UserData.init(UserData.userData);
			return;
		}

		long t = System.currentTimeMillis();
		ZLog.warring("time="+(t-time));
		// At most one request per 10 seconds: with time at 0 the first call always passes, and a
		// call 4,000 ms after a sent one is dropped; time changes only when a request is sent.
		if (t - time > 10000) {
			time = t;
			// send oauth request
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			// The SDK returns state with the auth response, so the handler can check it.
			req.state = "wechat_sdk_demo_test";
			api.sendReq(req);
			ZLog.warring("微信登录开始");
		}
	}
	/**
	 * 显示图形码验证
	 */
	public void showGraphCodeDialg() {

		// Cleared first so a reader sees no status until the dialog reports "ok", "fail" or
		// "cannel", spelled as below.
		SharedObject.removeKey("graphCodeStats");

		((Activity) Utils.getContext()).runOnUiThread(new Runnable() {


			@Override
			public void run() {

				ZLog.log("showGraphCodeDialg Start");

				MGCDialogUtil.showGraphCodeDialg((Activity) Utils.getContext(), new ILetoGraphCodeVerifyListener() {
					@Override
					public void onSucces() {
						ZLog.log("验证成功");
						SharedObject.updateKey("graphCodeStats","ok");
					}

					@Override
					public void onFail(String code, String msg) {
						ZLog.log("验证失败");
						SharedObject.updateKey("graphCodeStats","fail");

					}

					@Override
					public void onCancel() {
						ZLog.log("用户取消");
						SharedObject.updateKey("graphCodeStats","cannel");
					}
				});
			}
		});

	}

	/**
	 * Set only by the TMSDK load callback, so it stays null until a load succeeds and the CPD
	 * methods return early until then; its indexes are the ids that getCPDData hands out.
	 */
	private List<AdMetaInfo> _adMetaList;


	/**
	 * 隐藏TMSDK下载按钮
	 */
	public void removeCPDButton(final String id){
		// id must be a decimal index into _adMetaList; the lookup runs on the UI thread, and a
		// non-number or an out-of-range id throws there.
		if(_adMetaList==null){
			return;
		}
		((Activity) Utils.getContext()).runOnUiThread(new Runnable(){
			public void run(){
				AdMetaInfo adInfo = _adMetaList.get(Integer.valueOf(id));
				// Buttons are found by download URL, so two ads with the same URL share one
				// button.
				LetoAdApi.TmDownLoadButton downloadButton = _downloadButton.get(adInfo.getDownLoadUrl());
				if(downloadButton!=null){
					// hide leaves the button in the map, so createCPDButton can show it again.
					downloadButton.hide(new JSONObject());
				}
			}
		});
	}

	public String getCPDData(){
		if(_adMetaList==null){
			// Returns null rather than empty JSON when the ads have not loaded yet.
			return null;
		}
		JSONObject json = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			// The array is attached before it is filled; JSONObject keeps the same array object,
			// so items added later appear in the output.
			json.put("array", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		int i = 0;
		for (AdMetaInfo adMetaInfo: _adMetaList) {
			JSONObject item = new JSONObject();
			try {
				item.put("title",adMetaInfo.title);
				item.put("id",i);
				item.put("desc",adMetaInfo.desc);
				item.put("iconurl",adMetaInfo.icon);
				item.put("image",adMetaInfo.image);
				item.put("downloadUrl",adMetaInfo.getDownLoadUrl());
				array.put(item);
				// i advances only after the item is added, so each id equals the item's position
				// in the output array.
				i++;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}


	/**
	 * 创建TMSDK下载按钮
	 */
	public void createCPDButton(final String id, final  String style) {
		ZLog.log("TMSDK createCPDButton "+style);
		if(_adMetaList==null){
			ZLog.log("TMSDK _adMetaList is null");
			return;
		}
		((Activity) Utils.getContext()).runOnUiThread(new Runnable(){
			public void run(){
				JSONObject buttonJson = new JSONObject();
				ZLog.log("TMSDK 创建按钮流程Start");
				try{
					// style has the form "width|height|top|left|imageUrl"; on a density-2 screen
					// "300|100|50|20|btn.png" gives width 150, height 50, top 25 and left 10.
					// Missing parts or non-numbers jump to the catch before the style is attached,
					// which leaves buttonJson empty.
					String[] args = style.split("\\|");
					for(String item : args){
						ZLog.log("TMSDK.args="+item);
					}
					JSONObject styleJson = new JSONObject();
					styleJson.put("width",px2dip(Integer.valueOf(args[0])));
					styleJson.put("height",px2dip(Integer.valueOf(args[1])));
					styleJson.put("top",px2dip(Integer.valueOf(args[2])));
					styleJson.put("left",px2dip(Integer.valueOf(args[3])));
					styleJson.put("imageUrl",args[4]);
					buttonJson.put("style",styleJson);
					ZLog.log("buttonJson="+buttonJson.toString());
				}catch (Throwable e){
					ZLog.log("TMSDK 创建异常");
					e.printStackTrace();
				}

				// Runs even when parsing failed, so a bad style still shows or creates a button,
				// just with no style.
				AdMetaInfo adInfo = _adMetaList.get(Integer.valueOf(id));
				LetoAdApi.TmDownLoadButton downloadButton = _downloadButton.get(adInfo.getDownLoadUrl());
				if(downloadButton!=null){
					// An existing button is shown again and moved to the new position.
					downloadButton.show(new JSONObject());
					downloadButton.move(buttonJson);
					ZLog.log("TMSDK downloadButton exsit");
				}else{
					ZLog.log("TMSDK showButton start:"+buttonJson.toString());
					// A new button is created from buttonJson; its view must be a
					// BaseTmNativeAdContainer before the ad can be bound to it.
					downloadButton = _api.createTMDownloadButton(buttonJson);
					int adId = downloadButton.getAdId();
					View view = _api.getTMDownloadButtonView(adId);
					if(view instanceof BaseTmNativeAdContainer) {
						BaseTmNativeAdContainer adContainer = (BaseTmNativeAdContainer) view;
						// The container gets the TMSDK config, the downloader from tmDownloadAD
						// and this ad's info, and sets itself as the interaction view;
						// registerViewForInteraction is called only after all of these.
						adContainer.setAdConfig(TmADManager.getAdConfig());
						// tmDownloadAD is set whenever _adMetaList is, because the list is
						// assigned only from its own load callback.
						adContainer.setAdDownload(tmDownloadAD._adDownLoad);
						adContainer.setAdMetaInfo(adInfo);
						adContainer.setInteractionView(adContainer);
						adContainer.registerViewForInteraction();
						downloadButton.show(new JSONObject());
						// Both maps are filled only here, so later calls for this download URL
						// find this button and container.
						_adContainer.put(adInfo.getDownLoadUrl(), adContainer);
						_downloadButton.put(adInfo.getDownLoadUrl(), downloadButton);
						ZLog.log("TMSDK showButton:"+buttonJson.toString());
					}else{
						ZLog.log("TMSDK get NativeAdContainer view  -_-!");
					}
				}
			}
		});
	}

	public static int px2dip(float pxValue) {
		final float scale = Utils.getContext().getResources().getDisplayMetrics().density;
		// Divides by the display density and adds 0.5 before truncating, which rounds positive
		// values: 302 px at density 3 is 100.67, plus 0.5 gives 101.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Created in initTMSdk; its _adDownLoad is given to each new container.
	 */
	TmDownloadAD tmDownloadAD;
	private static int AD_COUNT = 3;
	public void initTMSdk(){

		String tmAppid = Utils.getMetaDataKey("SHANHU_APPID");
		// Without SHANHU_APPID the TMSDK setup is skipped, _adMetaList stays null, and all three
		// CPD methods return early.
		if(tmAppid==null||"".equals(tmAppid)){
			ZLog.warring("TMSDK 珊瑚SHANHU_APPID未配置");
			return;
		}

		ZLog.log("TMSDK init");
		AdConfig tmConfig = new AdConfig();
		tmConfig.platform = "tm";
		tmConfig.app_id = tmAppid;
		// Setup order: init with the config, then the task list, the download manager, and finally
		// the ad load.
		TmADManager.init(Utils.getContext().getApplicationContext(), tmConfig);
		TmADManager.getTmTaskList(Utils.getContext());
		TmADManager.initDownloadADManager(Utils.getContext(), new LetoTmBrowser(Utils.getContext()));
		tmDownloadAD = new TmDownloadAD(AD_COUNT);
		tmDownloadAD.loadDownloadAd(Utils.getContext().getApplicationContext(), new AdInfoListener() {
			@Override
			public void onAdLoaded(List<AdMetaInfo> list) {
				// Replaces the whole list, so later ids refer to this list.
				_adMetaList = list;
				ZLog.log("TMSDK加载完成:" + list.toString());
			}

			@Override
			public void onAdError(ADError adError) {
				// On error the list keeps its previous value, which is null if no load has
				// succeeded.
				ZLog.log("TMSDK加载失败:" + adError.msg);

			}

			@Override
			public void onAdClick(NativeUnifiedADData nativeUnifiedADData, AdMetaInfo adMetaInfo) {
				ZLog.log("TMSDK","onAdClick");
				if(adMetaInfo!=null) {
					// With ad info, the click is reported through LetoEvents under its download
					// URL.
					LetoEvents.onTmClickEvent(adMetaInfo.getDownLoadUrl());
				}else{
					// Without ad info, the click goes to the first container in HashMap iteration
					// order, which is not insertion order.
					BaseTmNativeAdContainer adContainer = _adContainer.entrySet().iterator().next().getValue();
					adContainer.onClick();
				}

			}

			@Override
			public void onAdShow(AdMetaInfo adMetaInfo) {
				ZLog.log("TMSDK","onAdShow="+adMetaInfo);
				if(adMetaInfo!=null) {
					LetoEvents.onTmShowEvent(adMetaInfo.getDownLoadUrl());
				}else {
					BaseTmNativeAdContainer adContainer = _adContainer.entrySet().iterator().next().getValue();
					adContainer.onShow();
				}
			}

			@Override
			public void onGDTEventStatusChanged(int i) {

			}
		});

		//添加事件回调
		LetoEvents.addTmDownloadEventListener(new ILetoTMDownloadEventListener() {
			@Override
			public void onClickEvent(String adId) {
				// Each event is passed to the script side under the same name; download progress
				// is sent as "adId:percent", for example "abc:42".
				KengSDKv2.callEvent("onClickEvent",adId);
			}

			@Override
			public void onShowEvent(String adId) {
				KengSDKv2.callEvent("onShowEvent",adId);
			}

			@Override
			public void onDownloadProgressUpdateEvent(String adId, long percent) {
				KengSDKv2.callEvent("onDownloadProgressUpdateEvent",adId+":"+percent);
			}

			@Override
			public void onDownloadStartEvent(String adId) {
				KengSDKv2.callEvent("onDownloadStartEvent",adId);
			}

			@Override
			public void onDownloadCompleteEvent(String adId) {
				KengSDKv2.callEvent("onDownloadCompleteEvent",adId);
			}

			@Override
			public void onInstallEvent(String adId) {
				KengSDKv2.callEvent("onInstallEvent",adId);
			}

			@Override
			public void onActiveEvent(String adId) {
				KengSDKv2.callEvent("onActiveEvent",adId);
			}

			@Override
			public void onDownloadErrorEvent(String adId) {
				KengSDKv2.callEvent("onDownloadErrorEvent",adId);
			}
		});

	}

	@Override
	public Boolean onExit() {
		// The dialog's callbacks handle the user's choice; onExit itself returns true at once.
		Alert.show("温馨提现","是否离开游戏？","退出","取消",new AlertCallListener() {
			@Override
			public Boolean onCannel(Alert alert) {
				return  true;
			}
			@Override
			public Boolean onOk(Alert alert) {
				ZLog.warring("已尝试强制拉活");
				// The pull-live ad is shown before Utils.close() is called.
				showPullLifeAd();
				Utils.close();
				return true;
			}
		});
		return  true;
	}
}
