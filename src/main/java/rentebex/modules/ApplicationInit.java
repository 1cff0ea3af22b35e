package rentebex.modules;

import rentebex.listeners.CommonCallListener;

/**
 * 该类用于重写Application中的OnCreate和attachBaseContext方法
 */
public abstract class ApplicationInit {

    /**
     * 初始化执行
     */
    public abstract void onInit(CommonCallListener listener);
}
