/*
 * Renders one row per waiting payment order and runs the exchange flow when the row's button is
 * pressed. getView lets SimpleAdapter inflate or recycle the row, fills five text views from the
 * OrderIDData under "orderdata", and styles the button from the order's state. A click looks the
 * order up again by id and asks PayOrderIDHandler to verify it. The returned state decides the
 * handler update, the SDK pay listener call, the toast and the button refresh. updateBtnState acts
 * on the shared exchangeBtn field, so that field is pointed at the right button before each call.
 */
package rentebex.activitys;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import rentebex.baseframe.kengsdk.R;
import rentebex.config.OrderStateConfig;
import rentebex.core.KengSDKEvents;
import rentebex.data.OrderIDData;
import rentebex.handler.PayOrderIDHandler;
import rentebex.listeners.PayApiListener;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class PayOrderIDExchangeAdapter extends SimpleAdapter {
	/**
	 * The same list that is given to the superclass; getView reads each row's order from it by
	 * position.
	 */
	private List<Map<String, Object>> list;
	private Context context;
	private Button exchangeBtn;

	public PayOrderIDExchangeAdapter(Context context,
			List<Map<String, Object>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		this.list = data;
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);

		final String productName = ((OrderIDData) list.get(position).get(
				"orderdata")).productName;
		final String desc = ((OrderIDData) list.get(position).get("orderdata")).desc;
		// The float amount is shown exactly as Float.toString renders it; for example, 6.0f
		// becomes "6.0".
		final String amountText = Float.toString(((OrderIDData) list.get(
				position).get("orderdata")).amount);
		final String time = ((OrderIDData) list.get(position).get("orderdata")).time;
		final String orderId = ((OrderIDData) list.get(position).get("orderdata")).orderId;
		
		TextView goodsmsg = (TextView) view
				.findViewById(R.id.payorder_listview_goodsmsg);
		TextView msgmsg = (TextView) view
				.findViewById(R.id.payorder_listview_msgmsg);
		TextView mountmsg = (TextView) view
				.findViewById(R.id.payorder_listview_mountmsg);
		TextView timetmsg = (TextView) view
				.findViewById(R.id.payorder_listview_timetmsg);
		TextView orderIdmsg = (TextView) view
				.findViewById(R.id.payorder_listview_orderidmsg);
		
		goodsmsg.setText(productName);
		msgmsg.setText(desc);
		mountmsg.setText(amountText);
		timetmsg.setText(time);
		orderIdmsg.setText(orderId);

		int state = ((OrderIDData) list.get(position).get("orderdata")).state;

		exchangeBtn = (Button) view
				.findViewById(R.id.payorder_listview_button);
		exchangeBtn.setTag(position);
		updateBtnState(state);
		exchangeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Looks the order up by id at click time rather than using the row's captured
				// object. If the handler no longer has it, a toast is shown and nothing is sent.
				final OrderIDData data = PayOrderIDHandler.getOrderIDDataAt(orderId);
				if (data == null) {
					Utils.showLongToast("订单数据异常！");
					return;
				}
				ZLog.warring("订单正在处理中。。。");
				PayOrderIDHandler.verifyOrderID(data.orderId,
						new PayApiListener() {

							@Override
							public void onError(int errorCode, String errorMessage) {
								Utils.showLongToast("网络异常，无法兑换订单");
								ZLog.error("订单兑换失败，错误代码：" + errorCode
										+ "，错误原因：" + errorMessage);
							}

							@Override
							public void onCallBack(int state, String message) {
								// Only DELIVER marks the order delivered and reports success, as
								// true with its payid, to the SDK pay listener. NOT_EXIST marks
								// the order as an error, DELIVERED only marks it delivered, and
								// SIGN_ERROR just shows a toast.
								if (state == OrderStateConfig.DELIVER) {
									((Activity) context)
											.runOnUiThread(new Runnable() {

												@Override
												public void run() {
													// 数据持久化冻结
													PayOrderIDHandler
															.deliveryOrderID(data.orderId);
													// sdk回调监听
													KengSDKEvents
															._getPayListener()
															.onPostPay(true,
																	data.payid);
													// UI界面做处理，按钮显示
													exchangeBtn = (Button) v;
													updateBtnState(data.state);
												}
											});
									Utils.showLongToast("订单已发货成功，请进入游戏查看道具发放情况！");
								} else if (state == OrderStateConfig.NOT_EXIST) {
									// 数据持久化冻结
									PayOrderIDHandler
											.errorOrderID(data.orderId);
									Utils.showLongToast("订单无效！");
								} else if (state == OrderStateConfig.DELIVERED) {
									PayOrderIDHandler
											.deliveryOrderID(data.orderId);
									Utils.showLongToast("订单已经完成兑换，无法二次发货！");
								} else if (state == OrderStateConfig.SIGN_ERROR) {
									Utils.showLongToast("订单签名异常！");
								}
								// UI界面做处理，按钮显示
								((Activity) context)
										.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												// Runs after every callback state, including
												// unmatched ones. It points the shared field at the
												// pressed button, then reads data.state when it
												// runs, after the handler calls above. runOnUiThread
												// keeps the button change on the UI thread, and the
												// context must be an Activity for the cast.
												exchangeBtn = (Button) v;
												updateBtnState(data.state);
											}
										});

							}

						});
			}
		});

		return view;
	}

	/**
	 * Maps an order state to the button's look. State 0 gives an enabled green exchange button, 1
	 * a disabled blue "exchanged" button, and 2 a disabled red "invalid order" button; any other
	 * value leaves the button unchanged.
	 */
	public void updateBtnState(int state) {
		switch (state) {
		case 0:
			exchangeBtn.setText("兑换");
			exchangeBtn
					.setBackgroundResource(R.drawable.rentebex_alert_dialog_right_selector_green);
			exchangeBtn.setEnabled(true);
			break;
		case 1:
			exchangeBtn.setText("已兑换");
			exchangeBtn
					.setBackgroundResource(R.drawable.rentebex_alert_dialog_right_selector_bule);
			exchangeBtn.setEnabled(false);
			break;
		case 2:
			exchangeBtn.setText("订单无效");
			exchangeBtn
					.setBackgroundResource(R.drawable.rentebex_alert_dialog_right_selector_red);
			exchangeBtn.setEnabled(false);
			break;
		default:
			break;
		}
	}

}
