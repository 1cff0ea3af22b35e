/*
 * Extends ApplicationInit with an empty onInit and an empty per-Activity hook, so subclasses
 * override only what they need.
 */
package rentebex.modules;

import android.app.Activity;

import rentebex.listeners.CommonCallListener;

/**
 * 该类用于重写onCreate
 */
public class ActivitysInit extends ApplicationInit{

    @Override
    public void onInit(CommonCallListener listener) {

    }

    /**
     * 用于重写Activity的onCreate方法
     */
    public void onActivitysInit(Activity activity){}
}
