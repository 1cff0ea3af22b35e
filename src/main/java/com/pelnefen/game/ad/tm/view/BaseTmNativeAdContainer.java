/*
 * Extends the ad platform's NativeAdContainer to track one download-type ad and report its
 * lifecycle. While attached to a window it is registered with LetoEvents as a download event
 * listener; each event carries a URL and is passed to an on* hook only when it equals this ad's
 * download URL ignoring case. setAdConfig fills mMgcAdBean and mAdInfo, which the hooks use for
 * exposure and click dots and for reportAdTrace events, and onActive also submits the task list
 * through TmADManager. Callers set the AdMetaInfo, download object and interaction view before
 * registering, and subclasses override the hooks to update their UI.
 */
package com.pelnefen.game.ad.tm.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.pelnefen.game.ad.tm.TmADManager;
import com.galrenex.leto.game.base.LetoEvents;
import com.galrenex.leto.game.base.api.be.AdDotManager;
import com.galrenex.leto.game.base.api.be.bean.AdReportEvent;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.be.bean.mgc.MgcAdBean;
import com.galrenex.leto.game.base.listener.ILetoTMDownloadEventListener;
import com.galrenex.leto.game.base.sdk.LetoAdInfo;
import com.galrenex.leto.game.base.trace.LetoTrace;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

public class BaseTmNativeAdContainer extends NativeAdContainer {

    private static final String TAG = BaseTmNativeAdContainer.class.getSimpleName();
    public ViewGroup _interactionView;
    public ADDownLoad _downloadAD;
    /**
     * The ad whose download URL filters every incoming event; while it is null all events are
     * ignored.
     */
    public AdMetaInfo _adMetaInfo;
    /**
     * Stored by setDismissListener but never invoked in this class; subclasses decide when to call
     * it.
     */
    public OnClickListener _closeListener;

    public BaseTmNativeAdContainer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setAdConfig(TmADManager.getAdConfig());
    }

    public BaseTmNativeAdContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setAdConfig(TmADManager.getAdConfig());
    }

    /**
     * Unlike the other two constructors this one skips setAdConfig, so mAdInfo and mMgcAdBean stay
     * null until setAdConfig is called.
     */
    public BaseTmNativeAdContainer(Context context) {
        super(context);
    }

    /**
     * Every method applies the same guard (meta info set, event URL and ad URL non-empty, equal
     * ignoring case), so events for other ads are dropped and several containers can listen at
     * once.
     */
    ILetoTMDownloadEventListener _downloadEventListener = new ILetoTMDownloadEventListener() {
        @Override
        public void onClickEvent(String value) {
            LetoTrace.d(TAG, "onClickEvent: " + value);
            if (_adMetaInfo != null && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(_adMetaInfo.getDownLoadUrl()) &&
                    _adMetaInfo.getDownLoadUrl().equalsIgnoreCase(value)) {
                onClick();
            }
        }

        @Override
        public void onShowEvent(String value) {
            LetoTrace.d(TAG, "onShowEvent: " + value);
            if (_adMetaInfo != null && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(_adMetaInfo.getDownLoadUrl()) &&
                    _adMetaInfo.getDownLoadUrl().equalsIgnoreCase(value)) {
                onShow();
            }
        }

        @Override
        public void onDownloadProgressUpdateEvent(String value, long progress) {
            // The only event not written to the trace log, since progress updates arrive
            // repeatedly.
            if (_adMetaInfo != null && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(_adMetaInfo.getDownLoadUrl()) &&
                    _adMetaInfo.getDownLoadUrl().equalsIgnoreCase(value)) {
                onDownloadProgress(progress);
            }

        }

        @Override
        public void onDownloadStartEvent(String value) {
            LetoTrace.d(TAG, "onDownloadStartEvent: " + value);
            if (_adMetaInfo != null && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(_adMetaInfo.getDownLoadUrl()) &&
                    _adMetaInfo.getDownLoadUrl().equalsIgnoreCase(value)) {
                onDownloadStart();
            }
        }

        @Override
        public void onDownloadCompleteEvent(String value) {
            LetoTrace.d(TAG, "onDownloadCompleteEvent: " + value);
            if (_adMetaInfo != null && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(_adMetaInfo.getDownLoadUrl()) &&
                    _adMetaInfo.getDownLoadUrl().equalsIgnoreCase(value)) {
                onDownloadComplete();
            }

        }

        @Override
        public void onInstallEvent(String value) {
            LetoTrace.d(TAG, "onInstallEvent: " + value);
            if (_adMetaInfo != null && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(_adMetaInfo.getDownLoadUrl()) &&
                    _adMetaInfo.getDownLoadUrl().equalsIgnoreCase(value)) {
                onInstall();
            }

        }

        @Override
        public void onActiveEvent(String value) {
            LetoTrace.d(TAG, "onActiveEvent: " + value);
            if (_adMetaInfo != null && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(_adMetaInfo.getDownLoadUrl()) &&
                    _adMetaInfo.getDownLoadUrl().equalsIgnoreCase(value)) {
                onActive();
            }
        }

        @Override
        public void onDownloadErrorEvent(String value) {
            LetoTrace.d(TAG, "onDownloadErrorEvent: " + value);
            if (_adMetaInfo != null && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(_adMetaInfo.getDownLoadUrl()) &&
                    _adMetaInfo.getDownLoadUrl().equalsIgnoreCase(value)) {
                onFail();
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check keeps the listener from being added twice when onAttachedToWindow runs again
        // before a detach.
        if (!LetoEvents.hasTmDownloadEventListener(_downloadEventListener))
            LetoEvents.addTmDownloadEventListener(_downloadEventListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing on detach stops events from reaching a view that is no longer in a window; the
        // next attach adds it again.
        LetoEvents.removeTmDownloadEventListener(_downloadEventListener);
    }

    public LetoAdInfo mAdInfo = null;
    public MgcAdBean mMgcAdBean = null;

    /**
     * Reuses an existing MgcAdBean but replaces mAdInfo on each call; banner_pos_id serves as both
     * place and source id, and platform as both platform and source name. adConfig must not be
     * null.
     */
    public void setAdConfig(AdConfig adConfig) {
        if (mMgcAdBean == null) {
            mMgcAdBean = new MgcAdBean();
        }
        mMgcAdBean.finalAdFrom = 2;
        mMgcAdBean.appId = adConfig.app_id;
        mMgcAdBean.posId = adConfig.banner_pos_id;
        mMgcAdBean.platform = adConfig.platform;
        // onShow and onClick later read mgcExposeReportUrl and mgcClickReportUrl from this bean
        // and skip the dot when either is empty.
        mMgcAdBean.buildMgcReportUrl(getContext(), "", adConfig.id, 17);

        mAdInfo = new LetoAdInfo();
        mAdInfo.setAdAppId(adConfig.app_id);
        mAdInfo.setAdPlatform(adConfig.platform);
        mAdInfo.setAdPlatformId(adConfig.id);
        mAdInfo.setAdPlaceId(adConfig.banner_pos_id);
        mAdInfo.setAdsourceId(adConfig.banner_pos_id);
        mAdInfo.setEcpm(adConfig.getEcpmPrice());
        mAdInfo.setAdSourceName(adConfig.platform);
        mAdInfo.setAdSourceIndex(adConfig.getStrategyIndex());
        mAdInfo.setDefault(adConfig.isDefault());
        mAdInfo.setRequestTag(adConfig.getRequestTag());
        mAdInfo.setSelfRender(adConfig.isSelfRender());
    }

    public void setAdDownload(ADDownLoad adDownLoad) {
        _downloadAD = adDownLoad;
    }

    public void setAdMetaInfo(AdMetaInfo adMetaInfo) {
        _adMetaInfo = adMetaInfo;
    }

    public void setDismissListener(OnClickListener listener) {
        _closeListener = listener;
    }

    public void setInteractionView(ViewGroup viewGroup) {
        _interactionView = viewGroup;
    }

    /**
     * Uses the stored download object and interaction view; if either the download object or the
     * meta info is missing it only logs a warning and registers nothing.
     */
    public void registerViewForInteraction() {
        if (_downloadAD != null) {
            if (_adMetaInfo == null) {
                LetoTrace.w("AdMetaInfo is null");
                return;
            }
            _downloadAD.registerViewForInteraction(_adMetaInfo, this, _interactionView);
        } else {
            LetoTrace.w("cpd ad download is null");
        }

    }

    /**
     * Stores the download object before checking the meta info, so a later no-argument call can
     * reuse it; a null argument does nothing, not even log.
     */
    public void registerViewForInteraction(ADDownLoad adDownLoad) {
        if (adDownLoad != null) {
            _downloadAD = adDownLoad;
            if (_adMetaInfo == null) {
                LetoTrace.w("AdMetaInfo is null");
                return;
            }
            _downloadAD.registerViewForInteraction(_adMetaInfo, this, _interactionView);
        }
    }

    public void onClose() {
        AdDotManager.reportAdTrace(getContext(), mAdInfo, AdReportEvent.LETO_AD_CLOSE.getValue(), 17, "");
    }

    public void onDownloadStart() {
        AdDotManager.reportAdTrace(getContext(), mAdInfo, AdReportEvent.LETO_AD_DOWNLOAD_START.getValue(), 17, "");
    }

    /**
     * Empty hook for subclasses; progress is neither reported nor stored here.
     */
    public void onDownloadProgress(long progress) {
    }

    public void onDownloadComplete() {
        AdDotManager.reportAdTrace(getContext(), mAdInfo, AdReportEvent.LETO_AD_DOWNLOAD_END.getValue(), 17, "");
    }

    /**
     * Empty hook; a download error produces no report in this class.
     */
    public void onFail() {
    }

    public void onInstall() {
        AdDotManager.reportAdTrace(getContext(), mAdInfo, AdReportEvent.LETO_AD_INSTALL_APK.getValue(), 17, "");
    }

    /**
     * Reports the app-open event first, then submits the task list through TmADManager.
     */
    public void onActive() {
        AdDotManager.reportAdTrace(getContext(), mAdInfo, AdReportEvent.LETO_AD_OPEN_APP.getValue(), 17, "");
        TmADManager.submitTmTaskList(getContext());
    }

    /**
     * The exposure dot is sent only when the bean and its URL exist, but the show trace is
     * reported either way.
     */
    public void onShow() {
        if (mMgcAdBean != null && !TextUtils.isEmpty(mMgcAdBean.mgcExposeReportUrl)) {
            AdDotManager.showDot(mMgcAdBean.mgcExposeReportUrl, null);
        }
        AdDotManager.reportAdTrace(getContext(), mAdInfo, AdReportEvent.LETO_AD_SHOW.getValue(), 17, "");
    }

    public void onClick() {
        if (mMgcAdBean != null && !TextUtils.isEmpty(mMgcAdBean.mgcClickReportUrl)) {
            AdDotManager.showDot(mMgcAdBean.mgcClickReportUrl, null);
        }
        AdDotManager.reportAdTrace(getContext(), mAdInfo, AdReportEvent.LETO_AD_CLICK.getValue(), 17, "");
    }

}
