/*
 * Builds a list of RecommendData from the buttonDataList array of the given JSON; the list is
 * created first, so a missing key or bad entry is only logged and getDataList still returns the
 * items added before the failure.
 */
package rentebex.config;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.data.RecommendData;

public class RecommendConfig {


  private ArrayList<RecommendData> _list;

  public RecommendConfig(JSONObject data) {
    try {
      _list = new ArrayList<>();

      JSONArray array = data.getJSONArray("buttonDataList");

      for (int i = 0; i < array.length(); i++) {
        JSONObject obj = array.getJSONObject(i);
        _list.add(new RecommendData(obj));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  public ArrayList<RecommendData> getDataList() {
    return _list;
  }
}
