// Stand-in for part of the Haxe Java-target runtime (haxe.lang.StringExt): String methods with Haxe semantics.
package haxe.lang;

public class StringExt
{
	public static int indexOf(String me, String str, Object startIndex)
	{
		int start = (startIndex == null) ? 0 : Runtime.toInt(startIndex);
		if (start < 0)
		{
			start = Math.max(0, start + me.length());
		}
		return me.indexOf(str, start);
	}

	// 越界时返回 null
	public static Object charCodeAt(String me, int index)
	{
		if (index < 0 || index >= me.length())
		{
			return null;
		}
		return Integer.valueOf(me.charAt(index));
	}
}
