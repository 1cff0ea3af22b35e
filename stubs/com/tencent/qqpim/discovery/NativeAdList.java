// Stand-in for the Tencent discovery SDK's ad list (com.tencent.qqpim.discovery.NativeAdList): asks the ad server
// for its positions through midaLia.AdRequestSender (command 4004), turns the answer into ads with
// midaLia.AdModelFactory, and on a registered view reports the show (4003 + extra URLs) and the click (click track
// URLs), then opens the ad through the host's IH5Browser. Callbacks come on the main thread.
package com.tencent.qqpim.discovery;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqpim.discovery.internal.model.AdModel;
import com.tencent.qqpim.discovery.internal.model.ClickDataModel;
import com.tencent.qqpim.discovery.internal.model.ReportDataModel;
import com.tencent.qqpim.discovery.internal.protocol.AdBatchResponse;
import com.tencent.qqpim.discovery.internal.protocol.AdInfo;
import com.tencent.qqpim.discovery.internal.protocol.AdReportItem;
import com.tencent.qqpim.discovery.internal.protocol.ExtraReportInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import midaLia.AdModelFactory;
import midaLia.AdRequestSender;
import midaLia.ViewVisibilityListener;
import midaLia.VisibilityAwareView;

public class NativeAdList implements Ad {
    static final int PHASE_SHOW = 1;
    static final int PHASE_CLICK = 4;
    private final List<AdRequestData> requests;
    private final SparseArray<List<AdDisplayModel>> ads = new SparseArray<>();
    private final Map<AdDisplayModel, AdModel> models = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public NativeAdList(List<AdRequestData> requests) {
        this.requests = requests;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public SparseArray<List<AdDisplayModel>> getAds() {
        return ads;
    }

    public void loadRealtimeAd() {
        AdRequestSender.requestAds(requests, new IProRequestCallback() {
            @Override
            public void onCallback(final int resultCode, JceStruct resp) {
                if (resultCode == 0) {
                    fill((AdBatchResponse) resp);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (resultCode == 0) {
                            listener.onAdLoaded(NativeAdList.this);
                        } else {
                            listener.onError(NativeAdList.this, resultCode);
                        }
                    }
                });
            }
        }, 5000);
    }

    private void fill(AdBatchResponse resp) {
        if (resp.ads == null) {
            return;
        }
        for (Map.Entry<Integer, ArrayList<AdInfo>> position : resp.ads.entrySet()) {
            List<AdDisplayModel> list = new ArrayList<>();
            for (AdInfo info : position.getValue()) {
                AdModel ad = AdModelFactory.createAdDetail(info, position.getKey());
                if (ad != null) {
                    AdDisplayModel model = toDisplayModel(ad.displayModel);
                    models.put(model, ad);
                    list.add(model);
                }
            }
            if (!list.isEmpty()) {
                ads.put(position.getKey(), list);
            }
        }
    }

    private static AdDisplayModel toDisplayModel(com.tencent.qqpim.discovery.internal.model.AdDisplayModel in) {
        AdDisplayModel model = new AdDisplayModel();
        model.positionId = in.position;
        model.templateType = in.styleId;
        model.uniqueKey = in.uniqueKey;
        model.text1 = in.mainTitle;
        model.text2 = in.subTitle;
        model.text3 = in.buttonText;
        model.imageUrl1 = in.imageUrl;
        model.imageUrl2 = in.secondImageUrl;
        model.imageUrl3 = in.thirdImageUrl;
        model.iconUrl = in.iconUrl;
        model.packageName = in.packageName;
        model.appDownloadUrl = in.downloadUrl;
        Map<String, String> sdk = in.extraParams;
        if (sdk != null && sdk.containsKey("sdkType")) {
            model.sdkADRequest = true;
            model.sdkType = Integer.parseInt(sdk.get("sdkType"));
            model.sdkParamappid = sdk.get("sdkAppId");
            model.sdkPosId = sdk.get("sdkPosId");
        }
        return model;
    }

    public void registerViewForInteraction(ViewGroup view, final AdDisplayModel model) {
        final AdModel ad = models.get(model);
        if (ad == null) {
            return;
        }
        final ClickDataModel click = new ClickDataModel();
        view.addView(new VisibilityAwareView(view.getContext(), new ViewVisibilityListener() {
            private boolean shown;

            @Override
            public void onViewShown(View v) {
                if (!shown) {
                    shown = true;
                    reportShow(ad);
                    if (listener != null) {
                        listener.onAdShow(model);
                    }
                }
            }

            @Override
            public void onViewHidden(View v) {
            }
        }), 0, 0);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    click.downX = (int) e.getX();
                    click.downY = (int) e.getY();
                } else if (e.getAction() == MotionEvent.ACTION_UP) {
                    click.upX = (int) e.getX();
                    click.upY = (int) e.getY();
                }
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ADReporter.OuterReportMetaData meta = new ADReporter.OuterReportMetaData();
                meta.clicktrackurls = ad.displayModel.reportParams == null ? null : ad.displayModel.reportParams.get(PHASE_CLICK);
                meta.context = ad.logInfo;
                meta.positionId = model.positionId;
                AdRequestSender.reportTrackUrls(meta, PHASE_CLICK, click);
                if (listener != null) {
                    listener.onAdClicked(model);
                }
                open(model);
            }
        });
    }

    private void reportShow(AdModel ad) {
        ReportDataModel report = new ReportDataModel();
        report.reportItem = new AdReportItem();
        report.reportItem.context = ad.logInfo;
        report.reportItem.positionId = ad.displayModel.position;
        report.reportItem.phase = PHASE_SHOW;
        report.reportItem.timestamp = System.currentTimeMillis() / 1000;
        report.extraReport = new ExtraReportInfo();
        report.extraReport.urls = ad.displayModel.reportParams == null ? null : ad.displayModel.reportParams.get(PHASE_SHOW);
        ArrayList<ReportDataModel> list = new ArrayList<>();
        list.add(report);
        AdRequestSender.reportAdList(list, new IProRequestCallback() {
            @Override
            public void onCallback(int resultCode, JceStruct resp) {
                android.util.Log.d("NativeAdList", "show report: " + resultCode);
            }
        });
    }

    private static void open(AdDisplayModel model) {
        IH5Browser browser = DiscoverySdk.getInstance().getIH5Browser();
        if (browser == null) {
            return;
        }
        if (!TextUtils.isEmpty(model.packageName)) {
            browser.openAppDetailPage(model);
        } else if (model.appDownloadUrl != null) {
            browser.openH5(model.appDownloadUrl, false, model.positionId, false, null);
        }
    }
}
