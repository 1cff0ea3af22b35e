// Stand-in for part of the Haxe Java-target runtime (haxe.lang.Function): base of compiled Haxe closures.
package haxe.lang;

public abstract class Function
{
	public Function(int arity, int type)
	{
	}

	public abstract double __hx_invoke2_f(double arg0Number, Object arg0, double arg1Number, Object arg1);
}
