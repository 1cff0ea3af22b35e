// Stand-in for part of the Haxe Java-target runtime (Haxe Array<T>): a growable list with a public length.
package haxe.root;

public class Array<T>
{
	private final java.util.ArrayList<T> items;

	public int length;

	public Array(T[] native_)
	{
		items = new java.util.ArrayList<T>(java.util.Arrays.asList(native_));
		length = items.size();
	}

	public int push(T x)
	{
		items.add(x);
		length = items.size();
		return length;
	}

	public T __get(int i)
	{
		return (i < 0 || i >= length) ? null : items.get(i);
	}

	public void sort(final haxe.lang.Function f)
	{
		items.sort((a, b) -> (int) f.__hx_invoke2_f(0.0, a, 0.0, b));
	}
}
