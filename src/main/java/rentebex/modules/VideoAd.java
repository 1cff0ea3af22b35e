package rentebex.modules;

import rentebex.listeners.VideoAdListener;

/**
 * 视频接口
 */
public abstract class VideoAd extends BaseAd {

    /**
     * 初始化
     *
     * @param listener
     */
    public abstract void onInit(VideoAdListener listener);
}
