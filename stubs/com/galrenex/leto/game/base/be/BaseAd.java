// Stand-in for the Leto host's BaseAd: the base of an ad adapter. Keeps what the host hands it (context, container,
// ad source, listener), the placement id of the source's ad type and the host's LetoAdInfo for it, then lets the
// adapter set up (onInit); a load that takes longer than TIMEOUT_MS ends in handlerTimeOut.
package com.galrenex.leto.game.base.be;

import android.content.Context;
import android.view.ViewGroup;

import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.sdk.LetoAdInfo;
import com.galrenex.leto.game.base.utils.MainHandler;

public abstract class BaseAd {
    static final long TIMEOUT_MS = 15000;
    protected Context mContext;
    protected ViewGroup mContainer;
    protected AdConfig mAdCfg;
    protected String mPosId;
    protected int mOrientation;
    protected IAdListener mAdListener;
    protected LetoAdInfo mAdInfo = new LetoAdInfo();
    protected boolean loading;
    protected boolean loaded;
    protected boolean mFailed;
    private boolean needAdContainer = true;
    private final Runnable timeout = this::handlerTimeOut;

    public BaseAd(Context context, ViewGroup container, AdConfig adCfg, int orientation, IAdListener listener) {
        mContext = context;
        mContainer = container;
        mAdCfg = adCfg;
        mOrientation = orientation;
        mAdListener = listener;
        mPosId = posId(adCfg);
        mAdInfo.setAdAppId(adCfg.app_id);
        mAdInfo.setAdPlatform(adCfg.platform);
        mAdInfo.setAdPlatformId(adCfg.id);
        mAdInfo.setAdPlaceId(mPosId);
        mAdInfo.setEcpm(adCfg.getEcpmPrice());
        mAdInfo.setAdSourceIndex(adCfg.getStrategyIndex());
        onInit();
    }

    String posId(AdConfig adCfg) {
        return adCfg.getPosId();
    }

    protected void onInit() {
    }

    public abstract void load();

    public abstract void show();

    public abstract void destroy();

    public void hide() {
    }

    protected void handlerTimeOut() {
    }

    protected void setNeedAdContainer(boolean need) {
        needAdContainer = need;
    }

    public boolean isNeedAdContainer() {
        return needAdContainer;
    }

    protected void startTimeout() {
        MainHandler.getInstance().postDelayed(timeout, TIMEOUT_MS);
    }

    protected void clearTimeout() {
        MainHandler.getInstance().removeUITask(timeout);
    }
}
