/*
 * Named store of string parameters that put fills and getParmas reads, falling back to a caller
 * default.
 */
package rentebex.config;

import java.util.HashMap;
import java.util.Map;

public class AdParmasConfig {
    public String name;
    private Map<String, String> _adOnlineMaps;

    public AdParmasConfig(String name) {
        this.name = name;
        this._adOnlineMaps = new HashMap<>();
    }

    public void put(String key, String value) {
        this._adOnlineMaps.put(key, value);
    }

    public String getParmas(String key, String def) {
        // containsKey is checked, so a key put with a null value yields null, not def.
        return this._adOnlineMaps.containsKey(key) ? this._adOnlineMaps.get(key) : def;
    }
}
