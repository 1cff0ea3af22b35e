/*
 * Loads ads through TmDownloadAD and shows the first one as a banner view inside the container
 * given to BaseAd. load() must finish before show(): load() stores the list returned to its
 * AdInfoListener in tmAdList, and show() fails at once while that list is empty. The load callback
 * updates the inherited loaded, loading and mFailed flags and forwards load, click and show events
 * to mAdListener. The banner view is kept in _bannerView across calls. load, show and setupView
 * all write it, and destroy clears it.
 */
package com.pelnefen.game.ad.tm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelnefen.game.ad.tm.view.BaseTmNativeAdContainer;
import com.pelnefen.game.ad.tm.view.DefaultBannerView;
import com.galrenex.leto.game.base.be.BaseAd;
import com.galrenex.leto.game.base.be.IAdListener;
import com.galrenex.leto.game.base.be.bean.AdConfig;
import com.galrenex.leto.game.base.trace.LetoTrace;
import com.galrenex.leto.game.base.utils.MainHandler;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.List;

public class TmBannerAD extends BaseAd {
    private final static String TAG = TmBannerAD.class.getSimpleName();
    /**
     * Created lazily as a DefaultBannerView by load() or show(), unless setupView supplied another
     * container first. After destroy() sets it to null, the next load or show builds a fresh
     * default view.
     */
    BaseTmNativeAdContainer _bannerView;
    TmDownloadAD tmDownloadAD;
    /**
     * Written only when a load returns at least one ad. show() reads element 0 from it.
     */
    List<AdMetaInfo> tmAdList;

    public TmBannerAD(Context context, ViewGroup container, AdConfig adCfg, int orientation, IAdListener adListener) {
        super(context, container, adCfg, orientation, adListener);
    }

    @Override
    protected void onInit() {
        // The count 3 goes to the loader's ADDownLoad. show() later hands that same ADDownLoad to
        // the view.
        tmDownloadAD = new TmDownloadAD(3);
    }

    @Override
    public void show() {
        LetoTrace.d(TAG, "show");
        try {
            // Null or empty means no successful load has happened yet, so failure is reported and
            // nothing is added to the container.
            if (tmAdList == null || tmAdList.size() == 0) {
                if (mAdListener != null) {
                    mAdListener.onFailed(mAdInfo, "tm ad isnot ready");
                }
                return;
            }
            if (mContainer != null) {
                if(_bannerView == null) {
                    _bannerView = new DefaultBannerView(mContext);
                }
                _bannerView.setAdConfig(mAdCfg);
                _bannerView.setAdDownload(tmDownloadAD._adDownLoad);
                // Only the first ad is bound. If the loader returned three, the other two are
                // never shown.
                _bannerView.setAdMetaInfo(tmAdList.get(0));
                _bannerView.registerViewForInteraction();

                // Dismissal detaches the view, lets it run its own close handling and then reports
                // onDismissed. The _bannerView reference stays set, so a later show() reuses the
                // same object.
                _bannerView.setDismissListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContainer != null&&_bannerView!=null) {
                            mContainer.removeView(_bannerView);
                        }
                        if (_bannerView != null) {
                            _bannerView.onClose();
                        }
                        if (mAdListener != null) {
                            mAdListener.onDismissed(mAdInfo);
                        }
                    }
                });
                mContainer.addView(_bannerView);

            } else {
                if (mAdListener != null) {
                    mAdListener.onFailed(mAdInfo, "ad container is null");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (mAdListener != null) {
                mAdListener.onFailed(mAdInfo, "show exception");
            }
        }
    }

    @Override
    public void load() {
        LetoTrace.d(TAG, "load");
        try {
            if(_bannerView == null) {
                _bannerView = new DefaultBannerView(mContext);
            }
            _bannerView.setAdConfig(mAdCfg);

            tmDownloadAD.loadDownloadAd(mContext.getApplicationContext(),new AdInfoListener() {

                @Override
                public void onAdLoaded(List<AdMetaInfo> list) {
                    // An empty result is treated as a failure: the flags are set to the failed
                    // state and onFailed is reported. Any earlier tmAdList stays as it was.
                    if(list == null || list.size() == 0) {
                        LetoTrace.d(TAG, "onAdLoaded：" + " no ad");
                        loaded = false;
                        loading = false;
                        mFailed = true;
                        if (mAdListener != null) {
                            mAdListener.onFailed(mAdInfo, "no tm ad ");
                        }
                    } else {
                        LetoTrace.d(TAG, "onAdLoaded");
                        tmAdList = list;
                        loaded = true;
                        loading = false;
                        mFailed = false;
                        if (mAdListener != null) {
                            // The reported count is the full list size, even though show() uses
                            // only the first ad.
                            mAdListener.onAdLoaded(mAdInfo, list.size());
                        }
                    }
                }

                @Override
                public void onAdError(ADError adError) {
                    LetoTrace.d("DownloadAd", "onAdError：" + adError.msg);
                    loaded = false;
                    loading = false;
                    mFailed = true;
                    if (mAdListener != null) {
                        mAdListener.onFailed(mAdInfo, "onAdError: "+adError.msg);
                    }
                }


                @Override
                public void onGDTEventStatusChanged(int eventStatus) {
                }

                @Override
                public void onAdClick(NativeUnifiedADData data, AdMetaInfo adMetaInfo) {
                    LetoTrace.d(TAG, "onAdClick");
                    if (mAdListener != null) {
                        mAdListener.onClick(mAdInfo);
                    }
                    if (_bannerView != null) {
                        _bannerView.onClick();
                    }
                }

                @Override
                public void onAdShow(AdMetaInfo adMetaInfo) {
                    LetoTrace.d("DownloadAd", "onAdShow");
                    if (mAdListener != null) {
                        mAdListener.onPresent(mAdInfo);
                    }
                    if (_bannerView != null) {
                        _bannerView.onShow();
                    }

                }
            });
        } catch (Throwable e) {
            // This catches only exceptions thrown before the request is handed off. The loaded,
            // loading and mFailed flags are left unchanged here.
            if (mAdListener != null) {
                mAdListener.onFailed(mAdInfo, "load exception");
            }
        }
    }


    @Override
    protected void handlerTimeOut() {
    }

    @Override
    public void hide() {
        // Removal is posted to the main thread, so hide() can be called from any thread. The view
        // is kept, so show() can attach it again.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (mContainer != null && _bannerView!=null) {
                    mContainer.removeView(_bannerView);
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Unlike hide(), this removes the view directly on the calling thread and then drops the
        // reference.
        if (mContainer != null&&_bannerView!=null) {
            mContainer.removeView(_bannerView);
        }
        _bannerView= null;
    }

    /**
     * Calls to this take effect only before load or show, because those replace _bannerView only
     * when it is null.
     */
    public void setupView(BaseTmNativeAdContainer container) {
        this._bannerView = container;
    }

}
