// Stand-in for part of the Haxe Java-target runtime (Haxe Std): type checks and string conversion.
package haxe.root;

public class Std
{
	public static boolean isOfType(Object v, Class<?> t)
	{
		if (v == null)
		{
			return false;
		}
		if (t == int.class)
		{
			return v instanceof Integer;
		}
		if (t == double.class)
		{
			return v instanceof Number;
		}
		if (t == boolean.class)
		{
			return v instanceof Boolean;
		}
		return t.isInstance(v);
	}

	public static String string(Object s)
	{
		return (s == null) ? "null" : haxe.lang.Runtime.toString(s);
	}
}
