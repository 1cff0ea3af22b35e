package rentebex.activitys;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import rentebex.baseframe.kengsdk.R;
import rentebex.data.AnnouncementData;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

/**
 * Each row map carries an AnnouncementData under "apkdata". The context must be an Activity whose
 * layout holds notice_textview, notice_textcontent and webview, because the detail views are found
 * there and not in the row.
 */
public class NoticeAdapter extends SimpleAdapter {
	private List<Map<String, Object>> list;
	private Context context;
	private TextView texttitle;
	private TextView textcontent;
	private WebView webview;

	private int showI = 0;

	private String imageData;

	public NoticeAdapter(Context context, List<Map<String, Object>> datas,
			int resource, String[] from, int[] to) {
		super(context, datas, resource, from, to);
		this.list = datas;
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);

		final String tag = ((AnnouncementData) list.get(position)
				.get("apkdata")).getTag();
		final String title = ((AnnouncementData) list.get(position)
				.get("apkdata")).getTitle();
		final String content = ((AnnouncementData) list.get(position).get(
				"apkdata")).getContent();
		final String url = ((AnnouncementData) list.get(position).get("apkdata"))
				.getUrl();
		final String html = ((AnnouncementData) list.get(position)
				.get("apkdata")).getHtml();
		final String imageh = ((AnnouncementData) list.get(position).get(
				"apkdata")).getImageH();
		final String imagev = ((AnnouncementData) list.get(position).get(
				"apkdata")).getImageV();

		imageData = null;

		TextView itemTitle = (TextView) view
				.findViewById(R.id.notice_listview_title);
		itemTitle.setText(tag);

		final ImageView clickImage = (ImageView) view
				.findViewById(R.id.notice_listview_clickimage);
		clickImage.setTag(position);

		this.texttitle = (TextView) ((Activity) context)
				.findViewById(R.id.notice_textview);
		this.textcontent = (TextView) ((Activity) context)
				.findViewById(R.id.notice_textcontent);
		this.webview = (WebView) ((Activity) context)
				.findViewById(R.id.webview);

		// showI makes the first announcement display once per adapter. This happens on the first
		// getView call, whichever position that call is for.
		if (showI < 1) {
			showFirst();
			showI++;
		}

		// "k_click_Notice" is a single key for all announcements. After any title is clicked,
		// every row is drawn with rentebex_unclickbtu.
		String clickState = SharedObject.getString("k_click_Notice");
		ZLog.log("公告是否已经点击：" + clickState);

		if ("click".equals(clickState)) {
			clickImage.setBackgroundResource(R.drawable.rentebex_unclickbtu);
		}

		itemTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				clickImage
						.setBackgroundResource(R.drawable.rentebex_unclickbtu);

				SharedObject.updateKey("k_click_Notice", "click");

				NoticeAdapter.this.texttitle.setText(title);

				ZLog.log("输出当前url:" + url);

				choiseShowMsg(url, html, imagev, imageh, content);
			}
		});

		return view;
	}

	/**
	 * Reads index 0. It is only reached from getView, which runs only when the list has rows.
	 */
	public void showFirst() {
		// 显示标题
		String title = ((AnnouncementData) list.get(0).get("apkdata"))
				.getTitle();
		final String content = ((AnnouncementData) list.get(0).get("apkdata"))
				.getContent();
		final String url = ((AnnouncementData) list.get(0).get("apkdata"))
				.getUrl();
		final String html = ((AnnouncementData) list.get(0).get("apkdata"))
				.getHtml();
		final String imageh = ((AnnouncementData) list.get(0).get("apkdata"))
				.getImageH();
		final String imagev = ((AnnouncementData) list.get(0).get("apkdata"))
				.getImageV();
		texttitle.setText(title);

		choiseShowMsg(url, html, imagev, imageh, content);
	}

	/**
	 * Priority is url, then html, then content. A field counts as absent when it is null or the
	 * literal text "null". When all three are absent, the views keep whatever they showed before.
	 */
	public void choiseShowMsg(String url, String html, String imagev,
			String imageh, String content) {

		if (url != null && !url.equals("null")) {
			ZLog.log("1");
			webview.setVisibility(View.VISIBLE);
			// 显示url;
			textcontent.setVisibility(View.GONE);
			webview.loadUrl(url);
		} else if (html != null && !html.equals("null")) {
			ZLog.log("2");
			webview.setVisibility(View.VISIBLE);
			textcontent.setVisibility(View.GONE);

			// The orientation-picked image is placed above the HTML body. The empty string is used
			// when there is no image.
			webview.loadDataWithBaseURL(null,
					choiseShowImage(imageh, imagev) + html, "text/html",
					"UTF-8", null);

		} else if (content != null && !content.equals("null")) {
			ZLog.log("3");
			webview.setVisibility(View.GONE);
			textcontent.setVisibility(View.VISIBLE);
			textcontent.setText(content);

			// The webview is hidden here but still loads the image markup. Its onPageFinished in
			// NoticeAcyivity makes it visible again after 800 ms, below the text.
			webview.loadDataWithBaseURL(null, choiseShowImage(imageh, imagev),
					"text/html", "UTF-8", null);
		} else {
			ZLog.log("4");
		}
	}

	/**
	 * Landscape prefers imageh and portrait prefers imagev, each falling back to the other.
	 * Example: landscape, imageh "null", imagev "a.png" gives <img
	 * style='max-width:100%;height:auto' src='a.png'/><br>. When neither is usable, the result is
	 * "".
	 */
	public String choiseShowImage(String imageh, String imagev) {

		if (Utils.getIsLandScape()) {

			// 显示横向图片
			if (imageh != null && !imageh.equals("null")) {
				imageData = "<img style='max-width:100%;height:auto' src=" + "'"
						+ imageh + "'/><br>";
				return imageData;
				// 显示竖向图片
			} else if (imagev != null && !imagev.equals("null")) {
				imageData = "<img style='max-width:100%;height:auto' src=" + "'"
						+ imagev + "'/><br>";
				return imageData;
			}

		} else {
			// 显示竖向图片
			if (imagev != null && !imagev.equals("null")) {
				imageData = "<img style='max-width:100%;height:auto' src=" + "'"
						+ imagev + "'/><br>";
				return imageData;
				// 显示横向图片
			} else if (imageh != null && !imageh.equals("null")) {
				imageData = "<img style='max-width:100%;height:auto' src=" + "'"
						+ imageh + "'/><br>";
				return imageData;
			}
		}
		return "";
	}
}
