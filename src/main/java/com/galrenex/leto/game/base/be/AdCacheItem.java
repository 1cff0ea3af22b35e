/*
 * Base type for one preloaded ad entry, holding its AdConfig, an AppConfig of its own, load-state
 * flags and a listener. Loading runs as follows: setStartTimeAsNow and startTimeoutChecking at the
 * start, then notifyPreloadSuccess or notifyPreloadFail, both of which cancel the 15-second
 * timeout. If neither arrives in time, the timeout runnable raises the failure itself. Each
 * listener notification is posted to the UI thread and is skipped when no listener is set.
 * reportLoaded sends a statistics event for one action type.
 */
package com.galrenex.leto.game.base.be;

import android.content.Context;

import com.google.gson.Gson;
import com.galrenex.leto.game.base.LetoScene;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.config.AppConfig;
import com.galrenex.leto.game.base.login.LoginManager;
import com.galrenex.leto.game.base.statistic.AdInfo;
import com.galrenex.leto.game.base.statistic.GameStatisticManager;
import com.galrenex.leto.game.base.statistic.StatisticEvent;
import com.galrenex.leto.game.base.utils.BaseAppUtil;
import com.galrenex.leto.game.base.utils.MainHandler;

import java.util.HashSet;
import java.util.Set;

public class AdCacheItem {

    /**
     * A 15 000 ms limit before the timeout reports failure; isLoadTooLong uses a separate
     * 10-second threshold.
     */
    private static final int TIMEOUT = 15 * 1000;
    protected AdConfig _adCfg;
    protected Context _ctx;
    protected AppConfig _appConfig;
    protected IPreloadEventListener _listener;
    /**
     * Stays 0 until setStartTimeAsNow runs, so isLoadTooLong returns true for an item that never
     * started loading.
     */
    private long _startLoadTime;
    private Set<Integer> _excludedActionTypes;//被排除在外的行为类型
    protected boolean _loading;
    protected boolean _loaded;
    protected boolean _failed;
    /**
     * A single field instance, so cancelTimeoutChecking removes exactly the runnable that
     * startTimeoutChecking posted.
     */
    private Runnable _timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            notifyPreloadFail();
        }
    };

    public AdCacheItem(Context ctx, AdConfig adCfg) {
        _ctx = ctx;
        _adCfg = adCfg;
        _excludedActionTypes = new HashSet<>();
        // Each item gets its own config: a client key from the current time, the default scene,
        // fixed package type, version and classify values, and ads enabled. reportLoaded reads
        // these values.
        _appConfig = new AppConfig(BaseAppUtil.getChannelID(_ctx), LoginManager.getUserId(_ctx));
        _appConfig.setClientKey(String.valueOf(System.currentTimeMillis()));
        _appConfig.setScene(LetoScene.DEFAULT.ordinal());
        _appConfig.setPackageType(0);
        _appConfig.setMgcVersion("1.0.0");
        _appConfig.setClassify(7);
        _appConfig.setAdEnabled(true);//启用广告功能
    }

    public AdConfig getAdConfig() {
        return _adCfg;
    }

    /**
     * Must be followed by notifyPreloadSuccess or notifyPreloadFail, which remove this pending
     * timeout.
     */
    protected void startTimeoutChecking() {
        MainHandler.getInstance().postDelayed(_timeoutRunnable, TIMEOUT);
    }

    protected void cancelTimeoutChecking() {
        MainHandler.getInstance().removeUITask(_timeoutRunnable);
    }


    /**
     * Cancelling first keeps a pending timeout from reporting a second failure after this one.
     */
    protected void notifyPreloadFail() {
        cancelTimeoutChecking();
        MainHandler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (_listener != null) {
                    _listener.onPreloadFailed(AdCacheItem.this);
                }
            }
        });
    }


    protected void notifyPreloadSuccess() {
        cancelTimeoutChecking();
        MainHandler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (_listener != null) {
                    _listener.onPreloadSuccess(AdCacheItem.this);
                }
            }
        });
    }

    /**
     * The video-cache notifications leave the timeout alone, so the 15-second limit keeps running
     * while caching progresses.
     */
    protected void notifyPreloadVideoCacheStarted() {
        MainHandler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (_listener != null) {
                    _listener.onPreloadVideoCacheStarted(AdCacheItem.this);
                }
            }
        });
    }


    protected void notifyPreloadVideoCacheProgress(final int totalBytes) {
        MainHandler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (_listener != null) {
                    _listener.onPreloadVideoCacheProgress(AdCacheItem.this, totalBytes);
                }
            }
        });
    }

    protected void notifyPreloadVideoCacheCompleted() {
        MainHandler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (_listener != null) {
                    _listener.onPreloadVideoCacheCompleted(AdCacheItem.this);
                }
            }
        });
    }


    protected void notifyPreloadVideoCacheFailed() {
        MainHandler.getInstance().runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (_listener != null) {
                    _listener.onPreloadVideoCacheFailed(AdCacheItem.this);
                }
            }
        });
    }


    public void destroy() {
    }

    public void setEventListener(IPreloadEventListener listener) {
        _listener = listener;
    }

    /**
     * Example: a load started at time 0 and checked at 12 000 ms has delta 12 000 > 10 000, giving
     * true; a delta of exactly 10 000 gives false.
     */
    public boolean isLoadTooLong() {
        long delta = System.currentTimeMillis() - _startLoadTime;
        if (delta > 10 * 1000) {
            return true;
        }
        return false;
    }


    public boolean isLoading() {
        return _loading;
    }


    protected void setStartTimeAsNow() {
        _startLoadTime = System.currentTimeMillis();
    }

    /**
     * 调用这个方法后，这些行为会被排除在外。
     */
    public void excludeActionType(int actionType) {
        // A duplicate action type is ignored because the types are held in a set.
        _excludedActionTypes.add(actionType);
    }

    protected boolean isActionTypeExcluded(int actionType) {
        return _excludedActionTypes.contains(actionType);
    }

    /**
     * A null platform on the argument throws NullPointerException, while a null platform on this
     * item just compares unequal.
     */
    public boolean platformMatched(AdConfig adCfg) {
        String id1 = adCfg.getPlatform();
        String id2 = _adCfg.getPlatform();
        return id1.equals(id2);
    }

    /**
     * Compares only the numeric type field; the platform is checked separately in platformMatched.
     */
    public boolean typeMatched(AdConfig adCfg) {
        int type1 = adCfg.type;
        int type2 = _adCfg.type;
        return type1 == type2;
    }

    /**
     * 上报广告item加载完成
     */
    protected void reportLoaded(final int actionType) {
        // Builds the event payload with ad type 5, this ad's id as origin, the channel, the mobile
        // number and the given action type. It is then sent as JSON extra info under the
        // LETO_INGAMEAD_REQUEST event with this item's scene, client key and package type.
        AdInfo dotInfo = new AdInfo();
        dotInfo.setAd_type(5);
        dotInfo.setApp_id(_appConfig.getAppId());
        dotInfo.setChannel_id(BaseAppUtil.getChannelID(_ctx));
        dotInfo.setMobile(LoginManager.getMobile(_ctx));
        dotInfo.setOrigin(_adCfg.id);//广告id
        dotInfo.setAction_type(actionType);
        String infoJson = new Gson().toJson(dotInfo);
        GameStatisticManager.statisticGameLog(_ctx, _appConfig.getAppId(), StatisticEvent.LETO_INGAMEAD_REQUEST.ordinal(),
                0, _appConfig.getScene(), _appConfig.getClientKey(), 0, 0, "",
                _appConfig.getPackageType(), _appConfig.getMgcGameVersion(), infoJson, false, 0, 0, 0, 0, 0, 0, 0, "", 0, null);
    }

}
