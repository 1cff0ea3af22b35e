/*
 * Collects the values of a map passed as Object into a list of strings, in the map's key iteration
 * order; a non-map argument fails the cast.
 */
package rentebex.utils;

import java.util.ArrayList;
import java.util.Map;

public class SDKUtils {

	/**
	 * 把Object(Map)类型的数据转换成ArrayList<String>类型的数据
	 * 
	 * @param map
	 * @return
	 */
	public static ArrayList<String> mapToArrayList(Object map) {
		Map<Object, Object> objectMap = (Map<Object, Object>) map;
		ArrayList<String> values = new ArrayList<String>();
		for (Object key : objectMap.keySet()) {
			values.add(objectMap.get(key).toString());
		}

		return values;
	}
}
