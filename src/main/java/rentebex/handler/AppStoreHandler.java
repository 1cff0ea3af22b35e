/*
 * Loads a JSON asset of app-store entries, decoding its bytes as GB2312 and passing the text
 * through Utils.decrypt when it contains no "{". The entries are kept as the "appstore" array.
 * downloadApp finds the entry whose channel matches Utils.getChannel(). It then opens its package
 * name through Utils.openMoreGameAppStore, falls back to the given URL in a web view, or shows a
 * failure dialog.
 */
package rentebex.handler;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.utils.Utils;

public class AppStoreHandler {
  private  JSONArray _data;
  public AppStoreHandler(String keyJsonFilePath){
      try {
          InputStream is = Utils.getContext().getResources().getAssets().open(keyJsonFilePath);
          int size = is.available();
          byte[] buffer = new byte[size];
          is.read(buffer);
          String s = new String(buffer, "GB2312");
          if(s.indexOf("{") == -1){
              s=Utils.decrypt(s);
          }
          JSONObject json=new JSONObject(s);
          this._data=json.getJSONArray("appstore");
      } catch (IOException e) {
          e.printStackTrace();
      }  catch (Exception e) {
          e.printStackTrace();
      }
  }

    public  void downloadApp(String packageName,String url){
        String key = Utils.getChannel();
        int length = this._data.length();
        int i = 0;
         // key starts as the channel and is replaced by the matched pkgname. i is declared outside
         // the loop so that after a break it is below length; with 3 entries and no match it ends
         // at 3, so key is nulled.
         for( i = 0; i < length; ++i) {
            try {
                JSONObject j=_data.getJSONObject(i);
                if (key.equals(j.getString("channel"))){
                      key= j.getString("pkgname");
                      break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // no entry matched the current channel
        if(i >= length){
            key=null;
        }

        // The store route needs both a match and Utils.cheakApp accepting the package name;
        // otherwise the URL, or the dialog when url is null.
        if(key!=null&&Utils.cheakApp(key)){
            if(!Utils.openMoreGameAppStore(packageName, key)){
                DialogHandler.getInstance().showDialog("下载失败",
                        "目前应用商店版本暂不支持下载。");
            }
        }else{
            if(url!=null){
                Utils.openWebView(url,-1);
            }else{
                DialogHandler.getInstance().showDialog("下载失败",
                        "该应该未在应用商店中上线或者已下架，暂无法下载。");
            }
        }
    }
}
