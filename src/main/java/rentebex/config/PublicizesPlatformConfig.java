/*
 * Keeps a named set of string key/value settings, read with an optional fallback and printed as a
 * labelled listing.
 */
package rentebex.config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PublicizesPlatformConfig {
  public String name;
  private Map<String, String> _keys = new HashMap<>();

  public void put(String key, String value) {
    _keys.put(key, value);
  }

  public String getValue(String key) {
    return getValue(key, null);
  }

  public String getValue(String key, String defaultValue) {
    // Checking containsKey rather than testing get for null means a key stored with a null value
    // returns null, not the default.
    if (_keys.containsKey(key)) {
      return _keys.get(key);
    }

    return defaultValue;
  }

  @Override
  public String toString() {
    Iterator<String> iterator = _keys.keySet().iterator();
    String str = "";
    // 根据Key读取Value
    while (iterator.hasNext()) {
      String key = iterator.next();
      // A newline separates entries, with none after the last.
      str += key + "=" + _keys.get(key) + (iterator.hasNext() ? "\n" : "");
    }
    return "广告标示:" + name + "\n" + str;
  }
}
