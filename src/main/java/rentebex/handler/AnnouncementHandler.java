/*
 * Fetches the announcement list once, when an instance is built. It posts to the announcement
 * endpoint with no parameters, and on a response with code 0 it turns each element of "data" into
 * an AnnouncementData and appends it to list. getAnnouncemenConfig exposes that list.
 */
package rentebex.handler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.data.AnnouncementData;
import rentebex.listeners.PostListener;
import rentebex.utils.ZLog;

/**
 * 公告内容处理类
 * 
 * 
 */
public class AnnouncementHandler {
	private JSONArray _array;
	private ArrayList<AnnouncementData> list = new ArrayList<AnnouncementData>();
	public AnnouncementHandler() {
		ApiHandler.post("kengsdk/api/getAnnouncementList", new HashMap<String,Object>(), new PostListener() {

			@Override
			public void onSuccess(JSONObject resp) {
					ZLog.log("公告内容：" + resp.toString());
					try {
						// A nonzero code leaves the list empty. A JSONException partway through
						// the loop keeps the entries added before it.
						int erorCode = resp.getInt("code");
						if(erorCode == 0) {
							AnnouncementHandler.this._array = resp.getJSONArray("data");
							for(int i=0; i<AnnouncementHandler.this._array.length(); i++) {
								JSONObject jo = AnnouncementHandler.this._array.getJSONObject(i);
								AnnouncementData data = new AnnouncementData(jo);
								AnnouncementHandler.this.list.add(data);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}

			@Override
			public void onError(String msg) {
				ZLog.error("公告内容获取失败："+msg);
			}
		});
	}
	public ArrayList<AnnouncementData> getAnnouncemenConfig() {
		// Returns the same list object the callback fills, so it is empty until a successful
		// response has been handled.
		return this.list;
	}
}
