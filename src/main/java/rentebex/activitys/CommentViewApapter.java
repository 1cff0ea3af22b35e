/*
 * Binds each row of a comment list: it reads a CommentData and extra entries from the row's map,
 * then fills in the avatar, user name, comment text, like count and an optional banner view. Like
 * state is kept in SharedObject under a key built from the comment id, so it outlives adapter
 * rebuilds. The row map's "zaned" flag marks likes made while this list is shown, which adds one
 * to the count loaded with the comment. A tap on the like button with a usable token stores the
 * like locally and updates the row, then posts it to the server.
 */
package rentebex.activitys;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.baseframe.kengsdk.R;
import rentebex.data.CommentData;
import rentebex.handler.ApiHandler;
import rentebex.listeners.PostListener;
import rentebex.utils.SharedObject;
import rentebex.utils.Utils;
import rentebex.utils.ZLog;

public class CommentViewApapter extends SimpleAdapter {
	@SuppressWarnings("unused")
	private Context context;
	/**
	 * The same list given to super; rows read the keys "commentdata", "icon" and "bannerview", and
	 * likes write "zaned" back into the row map.
	 */
	private List<Map<String,Object>> list;
	/**
	 * A null token, the text "null" or an empty string all count as not logged in when a like is
	 * tapped.
	 */
	private String loginToken;
	public CommentViewApapter(Context context, List<Map<String, Object>> data,
			int resource, String[] from, int[] to,String token) {
		super(context, data, resource, from, to);
		list = data;
		this.context = context;
		this.loginToken = token;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// super recycles convertView and applies the from/to bindings; the code below then
		// overrides what this row shows.
		final View view = super.getView(position, convertView, parent);
		final String comment = ((CommentData)list.get(position).get("commentdata")).getComment();
		final String username = ((CommentData)list.get(position).get("commentdata")).getUserName();
		final String rawZanNum = ((CommentData)list.get(position).get("commentdata")).getZanNum();
		// Treating null and "null" as "0" lets the +1 below parse a number, so "null" is shown as
		// 1 after a like.
		final String zannum = rawZanNum == null || "null".equals(rawZanNum)?"0":rawZanNum;
		final String cid = ((CommentData)list.get(position).get("commentdata")).getCid();
		
		ImageView iv = (ImageView) view.findViewById(R.id.comment_item_icon);
		final TextView userNameText = (TextView) view.findViewById(R.id.comment_item_username);
		TextView userCommentText = (TextView) view.findViewById(R.id.comment_item_usercomment);
		final ImageButton zanBtu = (ImageButton) view.findViewById(R.id.comment_item_zan);
		final TextView zanNum = (TextView) view.findViewById(R.id.comment_item_zannum);
		final RelativeLayout bannerLayout = (RelativeLayout) view.findViewById(R.id.comment_item_bannerad);

		zanBtu.setTag(position);
		bannerLayout.setTag(position);
		// a stored like state means this comment was already liked locally;
		// the loaded count holds that like unless it was made on this list
		if (SharedObject.getString("k_commentZanState"+cid) != null) {
			zanBtu.setClickable(false);
			zanBtu.setBackgroundResource(R.drawable.rentebex_cv_6);
			// Example: a loaded count of "5" shows 6 when the row has "zaned", and 5 otherwise,
			// because the count loaded from the server already includes the earlier like.
			this.setZanNum(zanNum, list.get(position).containsKey("zaned")?String.valueOf(Integer.parseInt(zannum)+1):zannum);
		} else {
			zanBtu.setBackgroundResource(R.drawable.rentebex_cv_2);
			this.setZanNum(zanNum, zannum);
		}
		// The "icon" entry must be a Double; setIconImage turns it into an avatar index.
		this.setIconImage(iv, (Double)list.get(position).get("icon"));
		userNameText.setText(username);
		userCommentText.setText(comment);
		
		// A recycled row may still hold another row's banner, so it is cleared before this row's
		// banner is attached.
		bannerLayout.removeAllViews();
		View bannerView = (View)list.get(position).get("bannerview");
		if(bannerView != null){
			// A View can have only one parent, and addView throws if the banner is still attached
			// to a layout from another row.
			if(bannerView.getParent()!=null){
				((ViewGroup)bannerView.getParent()).removeView(bannerView);
			}
			bannerLayout.addView(bannerView);
			showBannerAd(bannerLayout, true);
		}else{
			showBannerAd(bannerLayout, false);
		}
		
		// Built for each bind so that the click handler posts this row's comment id.
		final Map<String,Object> params = new HashMap<String,Object>();
		params.put("token", this.loginToken);
		params.put("id", cid);
		zanBtu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops a second like, since a stored state means the comment was already liked.
				if (SharedObject.getString("k_commentZanState"+cid) != null) return;
				if (loginToken != null && loginToken.equals("null") == false && loginToken.equals("") == false) {
					
					// The stored state, row flag and count change before the server replies, so
					// the UI shows the like at once.
					SharedObject.updateKey("k_commentZanState"+cid, "zaned");
					list.get(position).put("zaned", true);
					zanBtu.setBackgroundResource(R.drawable.rentebex_cv_6);
					setZanNum(zanNum, String.valueOf(Integer.parseInt(zannum)+1));
					ApiHandler.post("level/api/commentPraise",
							params, new PostListener() {

								@Override
								public void onSuccess(JSONObject json) {
									try {
										// Only code 0 shows the success toast and disables the
										// button; other codes leave the row as already updated.
										if (json.getInt("code") == 0) {
											Utils.showLongToast("点赞成功");
											zanBtu.setClickable(false);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onError(String error) {
									ZLog.error("点赞失败：" + error);
								}
					});
				}else{
					Utils.showLongToast("需要登录后才可以点赞哦！");
				}
			}
			
		});
		return view;
	}
	private void setIconImage(ImageView iv,double dicon){
		
		// Example: 0.5 gives 6 and picks avatar 6; a value of 1.0 or more gives 12 or higher,
		// which matches no branch and leaves the existing background.
		int icon = (int)(dicon*12);
		
		if (icon == 0) {
			iv.setBackgroundResource(R.drawable.ksdk_personal_touxiang0);
		} else if (icon == 1) {
			iv.setBackgroundResource(R.drawable.ksdk_personal_touxiang1);
		} else if (icon == 2) {
			iv.setBackgroundResource(R.drawable.ksdk_personal_touxiang2);
		} else if (icon == 3) {
			iv.setBackgroundResource(R.drawable.ksdk_personal_touxiang3);
		} else if (icon == 4) {
			iv.setBackgroundResource(R.drawable.ksdk_personal_touxiang4);
		} else if (icon == 5) {
			iv.setBackgroundResource(R.drawable.ksdk_personal_touxiang5);
		} else if (icon == 6) {
			iv.setBackgroundResource(R.drawable.ksdk_personal_touxiang6);
		} else if (icon == 7) {
			iv.setBackgroundResource(R.drawable.ksdk_personal_touxiang7);
		} else if (icon == 8) {
			iv.setBackgroundResource(R.drawable.ksdk_personal_touxiang8);
		} else if (icon == 9) {
			iv.setBackgroundResource(R.drawable.ksdk_personal_touxiang9);
		} else if (icon == 10) {
			iv.setBackgroundResource(R.drawable.ksdk_personal_touxiang10);
		} else if (icon == 11) {
			iv.setBackgroundResource(R.drawable.ksdk_personal_touxiang11);
		}
	}
	private void setZanNum(TextView zannum,String zancount) {
		
		if (zancount == null || "null".equals(zancount)) {
			zannum.setText("0");
		} else {
			// Counts up to 9999 are shown as they are, for example "9999".
			if (Integer.parseInt(zancount) <= 9999) {
				zannum.setText(zancount);
			} else {
				// counts above 9999 are shown in units of ten thousand ("w")
				double ct = Math.floor(Integer.parseInt(zancount)/1000);
				zannum.setText( ct/10 + "w");
			}
		}
	
	}
	private void showBannerAd(RelativeLayout bannerLayout, Boolean show){
		if (!show) {
			bannerLayout.setVisibility(View.GONE);
		} else {
			// The tag becomes the list size, replacing the row position set in getView.
			bannerLayout.setTag(this.list.size());
			bannerLayout.setVisibility(View.VISIBLE);
		}
	}
}
