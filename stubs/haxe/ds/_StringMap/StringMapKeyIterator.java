// Stand-in for part of the Haxe Java-target runtime: iterator over a StringMap's keys (taken when created, so the map may change while iterating).
package haxe.ds._StringMap;

public class StringMapKeyIterator<T>
{
	private final java.util.Iterator<String> keys;

	public StringMapKeyIterator(haxe.ds.StringMap<T> m)
	{
		keys = new java.util.ArrayList<String>(m.map.keySet()).iterator();
	}

	public boolean hasNext()
	{
		return keys.hasNext();
	}

	public String next()
	{
		return keys.next();
	}
}
