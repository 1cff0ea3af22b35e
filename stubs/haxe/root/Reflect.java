// Stand-in for part of the Haxe Java-target runtime (Haxe Reflect): field names and values of maps and plain objects.
package haxe.root;

public class Reflect
{
	public static Array<String> fields(Object o)
	{
		Array<String> names = new Array<String>(new String[]{});
		if (o instanceof haxe.ds.StringMap)
		{
			for (Object k : ((haxe.ds.StringMap<?>) o).map.keySet())
			{
				names.push((String) k);
			}
		}
		else if (o instanceof java.util.Map)
		{
			for (Object k : ((java.util.Map<?, ?>) o).keySet())
			{
				names.push(String.valueOf(k));
			}
		}
		else if (o != null)
		{
			for (java.lang.reflect.Field f : o.getClass().getFields())
			{
				if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()))
				{
					names.push(f.getName());
				}
			}
		}
		return names;
	}

	public static Object getProperty(Object o, String field)
	{
		if (o instanceof haxe.ds.StringMap)
		{
			return ((haxe.ds.StringMap<?>) o).get(field);
		}
		if (o instanceof java.util.Map)
		{
			return ((java.util.Map<?, ?>) o).get(field);
		}
		try
		{
			return o.getClass().getField(field).get(o);
		}
		catch (ReflectiveOperationException e)
		{
			return null;
		}
	}
}
