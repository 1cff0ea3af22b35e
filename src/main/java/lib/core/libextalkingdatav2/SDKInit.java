/*
 * Starts TalkingData game analytics from the application-init hook, using the app ID and channel
 * read from metadata. It then registers an account keyed by the device ID and gives it a fixed
 * level, server, display name and gender.
 */
package lib.core.libextalkingdatav2;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import rentebex.listeners.CommonCallListener;
import rentebex.modules.ApplicationInit;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class SDKInit extends ApplicationInit {
	public SDKInit() {
		super();
	}

	@Override
	public void onInit(CommonCallListener listener) {
		// Both TALKINGDATA_APPID and KENG_CHANNEL come from app metadata, so they must be declared
		// there before init runs.
		ZLog.warring("Talkingdata（数据统计）开始初始化");
		// 初始化游戏统计
		TalkingDataGA.init(Utils.getContext(), Utils.getMetaDataKey("TALKINGDATA_APPID"), Utils.getMetaDataKey("KENG_CHANNEL"));
		
		// 通过设备ID设置帐户信息（唯一）
		TDGAAccount account = TDGAAccount.setAccount(Utils.getDeviceId());
		// 设置玩家当前等级信息
		account.setLevel(1);
		// 设定该玩家所在的服务器
		account.setGameServer("测试玩家服");
		// 设定该玩家等级
		account.setLevel(2);
		// 设定该玩家的游戏帐户显示名称
		account.setAccountName("测试玩家");
		// 设置该玩家的性别信息
		account.setGender(TDGAAccount.Gender.UNKNOW);
	}
}
