// Stand-in for part of the Haxe Java-target runtime (haxe.ds.StringMap): a String-keyed map over java.util.HashMap.
package haxe.ds;

public class StringMap<T>
{
	public final java.util.HashMap<String, T> map = new java.util.HashMap<String, T>();

	public StringMap()
	{
	}

	public T get(String key)
	{
		return map.get(key);
	}

	public void set(String key, T value)
	{
		map.put(key, value);
	}

	public boolean exists(String key)
	{
		return map.containsKey(key);
	}

	public boolean remove(String key)
	{
		if (!map.containsKey(key))
		{
			return false;
		}
		map.remove(key);
		return true;
	}

	public StringMap<T> copy()
	{
		StringMap<T> copied = new StringMap<T>();
		copied.map.putAll(map);
		return copied;
	}
}
