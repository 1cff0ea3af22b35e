/*
 * Builds an MD5 request signature from a parameter map. getSign copies the map, turns scalar
 * values into strings and flattens nested objects into prefixed keys through
 * transMultilevelToSingleLevel. paraFilter then drops empty values and signature-related keys, and
 * createLinkString sorts the keys with the shared comparator and joins them as k=v pairs separated
 * by "&". The MD5 of the key string is appended after a further "&", and that whole string is
 * hashed again. The pre-hash string is kept in the static prestrCheak, and the separators and
 * filtered key names come from statics set in the static initializer.
 */
package haxe.root;

import haxe.lang.StringExt;

// V3版本签名工具类
 public  class  V3Sign
{
	/**
	 * Example: with params {b:"2", a:1} and ext "k", prestr is "a=1&b=2", signStr is "a=1&b=2&"
	 * followed by md5("k"), and the method returns the MD5 of that string.
	 */
	public static String getSign(haxe.ds.StringMap<Object> params, String ext)
	{
		// 签名规则
		/*
		 * 1.对参数按key的字母序进行排序 2.拼接键值对 例:a=1&b=2&c=333 3.将SIGN_EXT拼在拼接好的字符串后 例：sign_str =
		 * a=1&b=2&... + & + MD5(SIGN_EXT)
		 * 4.将sign_str进行MD5小写加密，得到签名字符串sign_md5
		 */
		if (ext == null)
		{
			
			ext = "YOUR_SIGN_KEY";
		}
		
		// 1.复制传入的参数
		haxe.ds.StringMap<Object> signParams = params.copy();
		
		{
			//  2.如果有非String值，需要对其进行转换成单级StringMap
			haxe.ds._StringMap.StringMapKeyIterator<Object> keys_ = new haxe.ds._StringMap.StringMapKeyIterator<Object>(signParams);
			
			while (haxe.lang.Runtime.toBool((Boolean) haxe.lang.Runtime.callField(keys_, "hasNext", (Object[]) null)))
			{
				String key_ = haxe.lang.Runtime.toString(haxe.lang.Runtime.callField(keys_, "next", (Object[]) null));
				Object value_ = signParams.get(key_);
				
				if (value_ != null)
				{
					// Only String, int, double and boolean values count as scalars and are stored
					// as strings. Any other value is removed and its contents are re-added under
					// prefixed keys, e.g. key "u" holding {id:5} becomes "u.id" = "5".
					if (Std.isOfType(value_, String.class) || Std.isOfType(value_, int.class) || Std.isOfType(value_, double.class) || Std.isOfType(value_, boolean.class))
					{
						signParams.set(key_, Std.string(value_));
					}
					else
					{
						signParams.remove(key_);
						// 不是String值就进行递归转成单级StringMap
						V3Sign.transMultilevelToSingleLevel(signParams, value_, key_);
					}
				}
			}
		}
		
		// 3.排序并生成url字符串
		String prestr = V3Sign.createLinkString(V3Sign.paraFilter(signParams),true, false);
		
		// 4.拼接 & md5[ext]
		String signStr = (prestr + V3Sign.QSTRING_SPLIT) + haxe.crypto.Md5.encode(ext);
		
		// The log shows only the joined pairs, without the appended key hash.
		rentebex.utils.ZLog.log("签名v3串：" + prestr);
		
		// 前置验证属性
		V3Sign.prestrCheak = signStr;
		
		// prestrCheak, set just above, holds the exact string that was hashed here.
		return haxe.crypto.Md5.encode(signStr);
	}
	
	/**
	 * 深度遍历StringMap
	 */
	public static void transMultilevelToSingleLevel(haxe.ds.StringMap<Object> contanier, Object collect, String prefix)
	{
		// An array's elements are stored under the prefix followed directly by the index with no
		// separator, e.g. "list0" and "list1", and are stored as they are.
		if (Std.isOfType(collect, haxe.root.Array.class))
		{
			haxe.root.Array<Object> collects = (haxe.root.Array<Object>) collect;
			
			if (collects.length > 0)
			{
				int index = 0;
				int count = collects.length;
				
				while (index < count)
				{
					contanier.set(prefix + index, collects.__get(index));
					index = index + 1;
				}
			}
		}
		else
		{
			// For other objects, each reflected field gets the key prefix.field, or the bare field
			// name when prefix is null. Scalars are stored as strings and anything else recurses,
			// so nesting gives keys such as "a.b.c".
			haxe.root.Array<String> array = Reflect.fields(collect);
			int fieldIndex = 0;
			
			while (fieldIndex < array.length)
			{
				String key_ = array.__get(fieldIndex);
				fieldIndex = fieldIndex + 1;
				Object value_ = Reflect.getProperty(collect, key_);
				String fullKey = null;
				
				if (prefix != null)
				{
					fullKey = (prefix + ".") + key_;
				}
				else
				{
					fullKey = key_;
				}
				
				key_ = fullKey;
				
				if (Std.isOfType(value_, String.class) || Std.isOfType(value_, int.class) || Std.isOfType(value_, double.class) || Std.isOfType(value_, boolean.class))
				{
					contanier.set(key_, Std.string(value_));
				}
				else
				{
					V3Sign.transMultilevelToSingleLevel(contanier, value_, key_);
				}
			}
		}
	}
	
	/**
	 * 排序并拼接成url参数字符串
	 */
	public static String createLinkString(haxe.ds.StringMap<String> params, boolean sort, boolean encode)
	{
		haxe.root.Array<String> keys = new haxe.root.Array<String>(new String[]{});
		
		{
			haxe.ds._StringMap.StringMapKeyIterator<String> keys1 = new haxe.ds._StringMap.StringMapKeyIterator<String>(params);
			
			while (haxe.lang.Runtime.toBool((Boolean) haxe.lang.Runtime.callField(keys1, "hasNext", (Object[]) null)))
			{
				String key = haxe.lang.Runtime.toString(haxe.lang.Runtime.callField(keys1, "next", (Object[]) null));
				keys.push(key);
			}
		}
		
		if (sort)
		{
			{
				V3Sign_createLinkString_149__Fun comparator;
				
				// One comparator instance is created lazily and then reused through the static
				// __hx_current.
				if (V3Sign_createLinkString_149__Fun.__hx_current != null)
				{
					comparator = V3Sign_createLinkString_149__Fun.__hx_current;
				}
				else
				{
					comparator = new V3Sign_createLinkString_149__Fun();
					V3Sign_createLinkString_149__Fun.__hx_current = comparator;
				}
				
				keys.sort(comparator);
			}
		}
		
		String prestr = "";
		
		{
			int index = 0;
			int count = keys.length;
			
			while (index < count)
			{
				String k = keys.__get(index);
				String v = haxe.lang.Runtime.toString(params.get(k));
				
				// Keys whose value is null produce no pair.
				if (v != null)
				{
					prestr = ((prestr + k) + V3Sign.QSTRING_EQUAL) + v;
					
					// "&" follows every pair except the one at the last key position, e.g. keys a
					// and b give "a=1&b=2".
					if (index != (keys.length - 1))
					{
						prestr = prestr + V3Sign.QSTRING_SPLIT;
					}
				}
				
				index = index + 1;
			}
		}
		
		return prestr;
	}
	
	/**
	 * Returns a new string map and never the input. A null input yields an empty map.
	 */
	public static haxe.ds.StringMap<String> paraFilter(haxe.ds.StringMap<Object> paras)
	{
		haxe.ds.StringMap<String> para_filter = new haxe.ds.StringMap<String>();
		
		if (paras == null)
		{
			return para_filter;
		}
		
		haxe.ds._StringMap.StringMapKeyIterator<Object> keys = new haxe.ds._StringMap.StringMapKeyIterator<Object>(paras);
		
		while (haxe.lang.Runtime.toBool((Boolean) haxe.lang.Runtime.callField(keys, "hasNext", (Object[]) null)))
		{
			String key = haxe.lang.Runtime.toString(haxe.lang.Runtime.callField(keys, "next", (Object[]) null));
			
			// A non-null value is stringified before the checks below.
			Object value = ((paras.exists(key) && paras.get(key) != null) ? Std.string(paras.get(key)) : null);
			String value1 = null;
			
			// 过滤空值及签名相关字段
			if (Std.isOfType(value, String.class) && value != null && !haxe.lang.Runtime.valEq(value, "")
					&& StringExt.indexOf(key, V3Sign.SIGNATURE, null) == -1 && StringExt.indexOf(key, V3Sign.SIGN_METHOD, null) == -1)
			{
				value1 = haxe.lang.Runtime.toString(value);
			}
			
			if (value1 != null)
			{
				para_filter.set(key, Std.string(paras.get(key)));
			}
		}
		
		return para_filter;
	}
	
	public  V3Sign()
	{
	}
	
	
	public static  String ACCESS_TOKEN;
	
	public static  String SIGNATURE;
	
	public static  String SIGN_METHOD;
	
	public static  String QSTRING_EQUAL;
	
	public static  String QSTRING_SPLIT;
	
	/**
	 * A single static shared by all calls, overwritten on each getSign call.
	 */
	public static  String prestrCheak;
	
	
	static
	{
		V3Sign.ACCESS_TOKEN = "accessToken";
		V3Sign.SIGNATURE = "signature";
		V3Sign.SIGN_METHOD = "signMethod";
		V3Sign.QSTRING_EQUAL = "=";
		V3Sign.QSTRING_SPLIT = "&";
	}
	
	
}
