package lib.core.libextalkingdatav2;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

import rentebex.listeners.CommonCallListener;
import rentebex.modules.Plugin;
import rentebex.utils.Utils;

// 数据统计
public class Talkingdata extends Plugin {
	public Talkingdata() {
		super();
	}

	@Override
	public void onInit(CommonCallListener listener) {
	}

	// 设置TD玩家信息
	// @param uid ：玩家唯一id
	// @param lv ：玩家等级
	// @param os ：区服信息
	// @param rid：角色信息
	// @param name ：玩家昵称
	public void user(String uid, String lv, String os, String rid, String name) {
		// lv must be decimal integer text, or Integer.valueOf throws NumberFormatException.
		TDGAAccount account = TDGAAccount.setAccount(uid);
		// 设置玩家当前等级信息
		account.setLevel(Integer.valueOf(lv));
		// 设定该玩家所在的服务器
		account.setGameServer(os);
		// 设定该玩家的游戏帐户显示名称
		account.setAccountName(name);
		// 设置该玩家的性别信息
		account.setGender(TDGAAccount.Gender.UNKNOW);
	}

	// 充值时上报数据
	// @param orderID ：支付订单号
	// @param itemID ：物品编号
	// @param itemNumber ：物品个数
	// @param currencyAmount ：物品对应的现金数量
	// Yuan ：物品对应的现金货币
	public void pay(String orderID, String itemID, String itemNumber, String currencyAmount) {
		// itemNumber and currencyAmount must be numeric text, or Double.parseDouble throws. The
		// currency is always reported as CNY.
		TDGAVirtualCurrency.onChargeRequest(orderID,
											itemID,
											Double.parseDouble(itemNumber),
											"CNY",
											Double.parseDouble(currencyAmount),
											"第三方支付");
	}

	// 充值成功时上报数据
	// @param orderID : 成功的订单号
	public void paysuccess(String orderID) {
		// Pass the same orderID that was given to pay.
		TDGAVirtualCurrency.onChargeSuccess(orderID);
	}

	// 游戏中获取的虚拟币数量
	// @param number ：获取的虚拟币数量
	// @param reason ：获取虚拟币的理由
	public void rewarditems(String number, String reason) {
		TDGAVirtualCurrency.onReward(Double.parseDouble(number), reason);
	}

	// 使用游戏币时上报数据
	// @param item ：购买的物品名称
	// @param itemnumber ：购买的物品数量
	// @param pricePerItem ：购买的物品的原价
	// 备注：此方法统计使用游戏币消耗数量，
	public void useitems(String item, String itemnumber, String pricePerItem) {
		// itemnumber must be integer text, and pricePerItem numeric text.
		TDGAItem.onPurchase(item, Integer.valueOf(itemnumber), Double.parseDouble(pricePerItem));
	}

	// 关卡开始时上报数据
	// @param level ：开始的关卡ID
	public void levelstart(String level) {
		TDGAMission.onBegin(level);
	}

	// 关卡结束（胜利）时上报数据
	// @param level ：结束的关卡ID
	public void levelwin(String level) {
		TDGAMission.onCompleted(level);
	}

	// 关卡失败时上报数据
	// @param level ：失败的关卡ID
	// @param cause ：失败原因
	public void levelfailed(String level, String cause) {
		TDGAMission.onFailed(level, cause);
	}

	// 提供用户自定义事件的统计，可通过该标记分析在某事件上发生的次数
	// @param event ：事件ID
	// @param data ：事件标记
	@SuppressWarnings("unchecked")
	public void customevent(String event, String data) {
		Map mapValue = new HashMap();
		// The event data is always sent under the "msg" key.
		mapValue.put("msg", data);
		String channel = Utils.getChannel();
		
		// When a channel is set, the event id becomes "channel_event", so the same event is
		// counted separately per channel.
		if (channel != null) {
			TalkingDataGA.onEvent(channel + "_" + event, mapValue);
		} else {
			TalkingDataGA.onEvent(event, mapValue);
		}
	}
}
