/*
 * Adapts a list of maps to game rows, letting SimpleAdapter bind the mapped views first. Each map
 * must hold a Boolean under "button", an image URL under "image" and a RecommendData under
 * "apkdata". "button" true gives an "open" label with the blue style, and false gives "download"
 * with the green style.
 */
package rentebex.activitys;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

import rentebex.activitys.web.WebImageView;
import rentebex.baseframe.kengsdk.R;
import rentebex.data.RecommendData;

public class MoreGameAdapter extends SimpleAdapter {
	private List<Map<String, Object>> list;
	private Context context;

	public MoreGameAdapter(Context context, List<Map<String, Object>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		this.list = data;
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		final Button apkbtu = (Button) view
				.findViewById(R.id.moregame_listview_button);
		apkbtu.setTag(position);
		// A missing or non-Boolean "button" value fails here through the cast or unboxing.
		if ((Boolean) list.get(position).get("button")) {
			apkbtu.setText("打开");
			apkbtu.setBackgroundResource(R.drawable.rentebex_alert_dialog_right_selector_bule);
		} else {
			apkbtu.setText("下载");
			apkbtu.setBackgroundResource(R.drawable.rentebex_alert_dialog_right_selector_green);
		}

		WebImageView imageView = (WebImageView) view
				.findViewById(R.id.moregame_listview_image);
		String imgUrl = (String) list.get(position).get("image");

		imageView.setUrl(imgUrl);

		// The listener is set again on every call because rows are recycled, and it captures this
		// call's final position.
		apkbtu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				RecommendData data = (RecommendData) list.get(position).get(
						"apkdata");
				data.run();

			}
		});
		return view;
	}

}
