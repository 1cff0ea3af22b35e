/*
 * Abstract subclass that adds an empty Activity hook for subclasses to override.
 */
package rentebex.modules;

import android.app.Activity;

/**
 * 防沉迷初始化
 */
public abstract class AntiApplictionInit 	extends ActivitysInit
{
	public void onAddictionApplictionInit(Activity activity) {}
}
