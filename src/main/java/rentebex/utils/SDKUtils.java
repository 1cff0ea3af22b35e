package rentebex.utils;

import java.util.ArrayList;
import java.util.Map;

public class SDKUtils {

	/**
	 * 把Object(Map)类型的数据转换成ArrayList<String>类型的数据
	 * 
	 * @param sObjInfo
	 * @return
	 */
	public static ArrayList<String> mapToArrayList(Object sObjInfo) {
		Map<Object, Object> _obObjInfo = (Map<Object, Object>) sObjInfo;
		ArrayList<String> _reValue = new ArrayList<String>();
		for (Object value : _obObjInfo.keySet()) {
			_reValue.add(_obObjInfo.get(value).toString());
		}

		return _reValue;
	}
}
