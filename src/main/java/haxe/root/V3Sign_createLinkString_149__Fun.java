/*
 * Orders parameter keys for createLinkString. A key that is a prefix of a longer key sorts before
 * it. Otherwise the first differing character code decides the order.
 */
package haxe.root;

import haxe.lang.Function;
import haxe.lang.StringExt;

/**
 * V3签名 - 排序比较类
 */
public  class  V3Sign_createLinkString_149__Fun extends Function
{
	public  V3Sign_createLinkString_149__Fun()
	{
		super(2, 1);
	}
	
	
	/**
	 * Each key is read from the object argument, or from the numeric one when the object is
	 * undefined. Example: "a" vs "ab" returns -1 by the prefix rule. "ab" vs "b" compares 97 with
	 * 98 at index 0 and returns -1.
	 */
	@Override public  double __hx_invoke2_f(double o1Number, Object o1, double o2Number, Object o2)
	{
		String key2 = ((o2 == haxe.lang.Runtime.undefined) ? haxe.lang.Runtime.toString(o2Number) : haxe.lang.Runtime.toString(o2));
		String key1 = ((o1 == haxe.lang.Runtime.undefined) ? haxe.lang.Runtime.toString(o1Number) : haxe.lang.Runtime.toString(o1));
		
		if (key1.length() > key2.length())
		{
			if (key1.indexOf(key2, 0) == 0)
			{
				return 1;
			}
		}
		else if (key1.length() < key2.length())
		{
			if (key2.indexOf(key1, 0) == 0)
			{
				return -1;
			}
		}
		
		int index = 0;
		int count = key1.length();
		
		while (index < count)
		{
			if (index > key2.length())
			{
				return 1;
			}
			
			int o1code = haxe.lang.Runtime.toInt(StringExt.charCodeAt(key1, index));
			int o2code = haxe.lang.Runtime.toInt(StringExt.charCodeAt(key2, index));
			
			if (o1code > o2code)
			{
				return 1;
			}
			else if (o1code < o2code)
			{
				return -1;
			}
			
			index = index + 1;
		}
		
		// Keys with identical characters reach this line and return -1.
		return -1;
	}
	
	
	/**
	 * Shared cached instance, filled on first use by createLinkString.
	 */
	public static  V3Sign_createLinkString_149__Fun __hx_current;
	
	
}
