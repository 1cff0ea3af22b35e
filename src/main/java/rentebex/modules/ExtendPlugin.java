/*
 * Plugin subclass adding one abstract exit hook that returns a Boolean.
 */
package rentebex.modules;

public abstract class ExtendPlugin extends Plugin {

    /**
     * 用于退出
     */
    public abstract Boolean onExit();
}
