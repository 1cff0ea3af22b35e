/*
 * Shows the SDK's announcements in a screen that a single button closes. onCreate binds the views
 * and reads the announcement config held by the KengSDK singleton. It wraps each AnnouncementData
 * in its own map under the key "apkdata" and hands the list to a NoticeAdapter. When there are no
 * announcements, the list area is hidden and an image tip is shown instead. A WebView is also set
 * up; it stays hidden until a page has finished loading and a short delay has passed.
 */
package rentebex.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rentebex.baseframe.kengsdk.R;
import rentebex.core.KengSDK;
import rentebex.data.AnnouncementData;

public class NoticeAcyivity extends KengBaseActivity {
	private NoticeAdapter adapter;

	private LinearLayout msglayout;

	private ListView listview;

	private TextView title;
	private Button closeBtu;
	private WebView webview;
	private ImageView loading;
	/**
	 * 当数据为空时的提示信息
	 */
	private ImageView imageTips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rentebex_notice_view);

		listview = (ListView) findViewById(R.id.notice_listview);
		listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
		imageTips = (ImageView) findViewById(R.id.notice_viewtips);
		msglayout = (LinearLayout) findViewById(R.id.notice_listview_msg);

		loading = (ImageView) findViewById(R.id.notice_loading);
		loading.setVisibility(View.GONE);

		// getData changes the visibility of msglayout and imageTips, so it must run only after
		// both have been looked up above.
		adapter = addListview(getData());
		listview.setAdapter(adapter);

		closeBtu = (Button) findViewById(R.id.moregame_view_closebtu);
		closeBtu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webview = (WebView) findViewById(R.id.webview);
		webview.setVisibility(View.GONE);
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(final WebView view, String url) {
				super.onPageFinished(view, url);

				// When a page finishes, the loading image takes the WebView's place for 800 ms.
				// The WebView is then shown and scrolled back to the top-left corner.
				loading.setVisibility(View.VISIBLE);
				webview.setVisibility(View.GONE);

				view.postDelayed(new Runnable() {

					@Override
					public void run() {
						loading.setVisibility(View.GONE);
						webview.setVisibility(View.VISIBLE);
						view.scrollTo(0, 0);
					}
				}, 800);
			}

		});
	}

	public NoticeAdapter addListview(ArrayList<Map<String, Object>> datas) {

		return new NoticeAdapter(this, datas,
				R.layout.rentebex_notice_listview_item, new String[] { "title",
						"msg" }, new int[] { R.id.notice_listview_title,
						R.id.notice_listview_clickimage });
	}

	private ArrayList<Map<String, Object>> getData() {
		ArrayList<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();

		ArrayList<AnnouncementData> data = KengSDK.getInstance()
				.getAnnouncemen().getAnnouncemenConfig();
		// A null or empty config takes the else branch and returns an empty list, so the adapter
		// still receives a non-null list.
		if (data != null && data.size() != 0) {

			msglayout.setVisibility(View.VISIBLE);
			imageTips.setVisibility(View.GONE);

			for (int i = 0; i < data.size(); i++) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("apkdata", data.get(i));
				datas.add(item);
			}
		} else {

			msglayout.setVisibility(View.GONE);
			imageTips.setVisibility(View.VISIBLE);
			return datas;
		}
		return datas;
	}
}
