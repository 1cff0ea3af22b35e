/*
 * Loads an ad platform configuration from an asset file, decrypting it when the text holds no '{',
 * and indexes its "Ad" array into maps from platform name to the value of one key each. The
 * constructor reads and parses the file, keeps the array in the static _array, fills the static
 * adPlatfromNames, and then calls getTypeList once per key; getTypeList reads that same static
 * array. The getters answer lookups from those maps and return null when parsing failed or the
 * platform lacks the key. isIgnoreAdReviewPlatfrom combines the ignoreAdReview map with the
 * current channel from Utils.
 */
package rentebex.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.utils.Utils;

/**
 * 广告平台配置管理器
 */
public class PublicizesConfig {
  /**
   * Static because the static getTypeList reads it; each construction replaces it for all
   * instances.
   */
  private static JSONArray _array; // Ad列表
  private Map<String, String> _startClasses;
  private Map<String, String> _initClasses;
  private Map<String, String> _adClasses;
  private Map<String, String> _bannerClasses;
  private Map<String, String> _videoClasses;
  private Map<String, String> _ignoreAdReviewChannels;
  private Map<String, String> _adTags;
  private JSONObject _data;

  public static String[] adPlatfromNames;

  public PublicizesConfig(String publicizesConfigPathFileName) {
    if (_data != null) {
      return; // 已经解析了
    }
    try {
      InputStream in = Utils.getContext().getResources().getAssets().open
          (publicizesConfigPathFileName);
      // 获取文件的字节数
      int lenght = in.available();
      // 创建byte数组
      byte[] buffer = new byte[lenght];
      // 将文件中的数据读到byte数组中
      in.read(buffer);
      in.close();

      // The bytes are decoded as GB2312 before the brace check, so decryption receives that
      // decoded text.
      String dataStr = new String(buffer, "GB2312");

      // Plain JSON always contains '{', so text without one is taken as the encrypted form and
      // replaced by Utils.decrypt before parsing.
      if (dataStr.indexOf("{") == -1) {
        // 如果配置文件中没有{,因为是打包的时候是加密过的，现在要解密
        dataStr = Utils.decrypt(dataStr);
      }

      _data = new JSONObject(dataStr);

      String names = "";
      _array = _data.getJSONArray("Ad");
      for (int i = 0; i < _array.length(); i++) {
        names = names + _array.getJSONObject(i).getString("name") + ",";
      }

      // Each name gets a trailing comma and split drops the trailing empty piece, so names A and B
      // give "A,B," and then {"A","B"}; an empty Ad array gives a single empty string.
      adPlatfromNames = names.split(",");

      // 开始页的class
      _startClasses = getTypeList("start");
      // 初始界面class
      _initClasses = getTypeList("init");
      // 全屏广告class
      _adClasses = getTypeList("ad");
      // banner class列表
      _bannerClasses = getTypeList("banner");
      // 视频广告class列表
      _videoClasses = getTypeList("video");
      // 屏蔽渠道ignoreAdReview
      _ignoreAdReviewChannels = getTypeList("ignoreAdReview");
      // name列表
      _adTags = getTypeList("name");
    } catch (IOException e) {
      // A failure while reading, decrypting or parsing is only logged; maps not yet assigned stay
      // null, which the getters turn into null or false.
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Maps each platform's name to its value for the key type and skips entries without that key; a
   * JSONException on one entry skips only that entry, and a repeated name keeps the last value.
   * Returns an empty map when _array is null.
   */
  private static HashMap<String, String> getTypeList(String type) {
    HashMap<String, String> tmps = new HashMap<String, String>();
    if (_array != null) {
      for (int i = 0; i < _array.length(); i++) {
        try {
          JSONObject obj = _array.getJSONObject(i);

          // 这个平台声明了该类型
          if (obj.has(type)) {
            tmps.put(obj.getString("name"), obj.getString(type));
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    return tmps;
  }

  /**
   * 获取广告类名
   *
   * @param adPlats 平台名
   * @param type    广告类型，可以是如下：banner,init,start,ad等
   * @return java.lang.String
   */
  public String getZAdClassName(String adPlats, String type) {
    // Dispatches on the ad type; an unknown type, or a platform without that key, yields null.
    switch (type) {
      case "banner":
        return getBannerClassName(adPlats);
      case "ad":
        return getAdClassName(adPlats);
      case "init":
        return getInitClassName(adPlats);
      case "start":
        return getStartClassName(adPlats);
      case "video":
        return getVideoClassName(adPlats);
      case "ignoreAdReview":
        return _ignoreAdReviewChannels == null ? null : _ignoreAdReviewChannels.get(adPlats);
      default:
        return null;
    }
  }

  public String getStartClassName(String adPlat) {
    if (_startClasses == null) {
      return null;
    }

    return _startClasses.get(adPlat);
  }

  public String getAdClassName(String adPlat) {
    if (_adClasses == null) {
      return null;
    }
    return _adClasses.get(adPlat);
  }

  public String getInitClassName(String adPlat) {
    if (_initClasses == null) {
      return null;
    }
    return _initClasses.get(adPlat);
  }

  public String getBannerClassName(String adPlat) {
    if (_bannerClasses == null) {
      return null;
    }
    return _bannerClasses.get(adPlat);
  }

  public String getVideoClassName(String adPlat) {
    if (_videoClasses == null) {
      return null;
    }
    return _videoClasses.get(adPlat);
  }

  /**
   * True only when both the current channel and the platform's entry exist and the entry is "*" or
   * contains the channel as a substring, e.g. entry "a,b" with channel "b" gives true; every other
   * case gives false.
   */
  public Boolean isIgnoreAdReviewPlatfrom(String adPlat) {
    if (_ignoreAdReviewChannels != null) {
      String channel = Utils.getChannel();
      String channels = _ignoreAdReviewChannels.get(adPlat);
      if (channel != null && channels != null) {
        if ("*".equals(channels)) { //如果配置了全平台不广告就不广告
          return true;
        }

        if (channels.indexOf(channel) != -1) {
          return true;
        }
      }
    }


    return false;
  }

  public Boolean isIncludeADTag(String adPlat) {
    // _adTags maps each named platform to its own name, so this is true for every platform listed
    // in the Ad array.
    if (_adTags != null && _adTags.get(adPlat) != null) {
      return true;
    } else {
      return false;
    }

  }
}
