// Stand-in for part of the Haxe Java-target runtime (haxe.lang.Runtime): dynamic calls, conversions and equality.
package haxe.lang;

public class Runtime
{
	public static final Object undefined = new Object();

	// 按名字调用对象的公有方法（参数个数相同者）
	public static Object callField(Object obj, String field, Object[] args)
	{
		int argc = (args == null) ? 0 : args.length;
		for (java.lang.reflect.Method m : obj.getClass().getMethods())
		{
			if (m.getName().equals(field) && m.getParameterCount() == argc)
			{
				try
				{
					return m.invoke(obj, (args == null) ? new Object[0] : args);
				}
				catch (java.lang.reflect.InvocationTargetException e)
				{
					throw new RuntimeException(e.getCause());
				}
				catch (IllegalAccessException e)
				{
					throw new RuntimeException(e);
				}
			}
		}
		throw new RuntimeException("Method not found: " + field);
	}

	public static boolean toBool(Object obj)
	{
		return obj != null && ((Boolean) obj).booleanValue();
	}

	public static int toInt(Object obj)
	{
		return (obj == null) ? 0 : ((Number) obj).intValue();
	}

	public static String toString(Object obj)
	{
		if (obj == null)
		{
			return null;
		}
		if (obj instanceof Double || obj instanceof Float)
		{
			double d = ((Number) obj).doubleValue();
			if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
			{
				return Long.toString((long) d);
			}
		}
		return obj.toString();
	}

	public static boolean valEq(Object a, Object b)
	{
		if (a == b)
		{
			return true;
		}
		if (a == null || b == null)
		{
			return false;
		}
		if (a instanceof Number && b instanceof Number)
		{
			return ((Number) a).doubleValue() == ((Number) b).doubleValue();
		}
		return a.equals(b);
	}
}
