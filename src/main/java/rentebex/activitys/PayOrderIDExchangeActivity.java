/*
 * Lists the payment orders that PayOrderIDHandler reports as waiting, so the user can exchange
 * each one from its row. onCreate first hides both the list layout and the empty tip. getData then
 * shows exactly one of them, depending on whether any waiting orders exist. Each OrderIDData goes
 * into a map under "orderdata", which PayOrderIDExchangeAdapter reads to fill the row and drive
 * its exchange button.
 */
package rentebex.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rentebex.baseframe.kengsdk.R;
import rentebex.data.OrderIDData;
import rentebex.handler.PayOrderIDHandler;
import rentebex.utils.Utils;

public class PayOrderIDExchangeActivity extends KengBaseActivity {

	private PayOrderIDExchangeAdapter adapter;

	private LinearLayout llayout;

	private ListView listview;
	/**
	 * 当数据为空时的提示信息
	 */
	private ImageView imageTips;
	private Button closeBtu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rentebex_payorderexchange_view);

		llayout = (LinearLayout) findViewById(R.id.payorder_listviewlayout);
		llayout.setVisibility(View.GONE);
		imageTips = (ImageView) findViewById(R.id.payorder_viewtips);
		imageTips.setVisibility(View.GONE);
		listview = (ListView) findViewById(R.id.payorder_listview);
		listview.setOverScrollMode(View.OVER_SCROLL_NEVER);

		adapter = addListview(getData());
		listview.setAdapter(adapter);

		closeBtu = (Button) findViewById(R.id.payorder_view_closebtu);
		closeBtu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	public PayOrderIDExchangeAdapter addListview(
			ArrayList<Map<String, Object>> datas) {
		// The from keys and view ids go to SimpleAdapter, but the adapter's getView then sets each
		// row's texts directly from the OrderIDData.
		return new PayOrderIDExchangeAdapter(this,
				datas, R.layout.rentebex_payorderexchange_listview_item,
				new String[] { "goodsmsg", "msgmsg", "mountmsg", "timemsg",
						"orderidmsg", "btu" }, new int[] {
						R.id.payorder_listview_goodsmsg,
						R.id.payorder_listview_msgmsg,
						R.id.payorder_listview_mountmsg,
						R.id.payorder_listview_timetmsg,
						R.id.payorder_listview_orderidmsg,
						R.id.payorder_listview_button });
	}

	private ArrayList<Map<String, Object>> getData() {
		ArrayList<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();

		ArrayList<OrderIDData> data = PayOrderIDHandler.getWaitingOrderIDDatas();

		// Null and empty results are handled the same way: the tip image is shown and an empty
		// list is returned.
		if (data != null && data.size() != 0) {
			llayout.setVisibility(View.VISIBLE);
			imageTips.setVisibility(View.GONE);
			for (int i = 0; i < data.size(); i++) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("orderdata", data.get(i));
				datas.add(item);
			}
		} else {
			llayout.setVisibility(View.GONE);
			imageTips.setVisibility(View.VISIBLE);
			return datas;
		}
		return datas;
	}

	/**
	 * Starts this screen from the context held by Utils. That context must be an Activity, or the
	 * cast throws ClassCastException.
	 */
	public static void show(){
		Intent intent = new Intent(Utils.getContext(),
				PayOrderIDExchangeActivity.class);
		((Activity) Utils.getContext()).startActivity(intent);
	}
}
