/*
 * Builds JCE request structures for fetching ads and for reporting ad events, and sends each
 * through the shark network service obtained from ServiceCenter. Every public method ends in
 * sendShark, which wraps the caller's callback so that the shark return codes are folded into one
 * result code first. requestAds turns each AdRequestData into a position request carrying a map of
 * string extras. The report methods wrap their items in ADReportRequest or GDTSDKReportRequest.
 * The class keeps no mutable state; only the three command ids are shared.
 */
package midaLia;

import com.qq.taf.jce.JceStruct;
import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.common.adapt.iservice.net.ISharkCallBack;
import com.tencent.ep.common.adapt.iservice.net.ISharkService;
import com.tencent.qqpim.discovery.ADReporter;
import com.tencent.qqpim.discovery.AdRequestData;
import com.tencent.qqpim.discovery.DiscoverySdk;
import com.tencent.qqpim.discovery.IProRequestCallback;
import com.tencent.qqpim.discovery.internal.model.ClickDataModel;
import com.tencent.qqpim.discovery.internal.model.ReportDataModel;
import com.tencent.qqpim.discovery.internal.protocol.ADReportRequest;
import com.tencent.qqpim.discovery.internal.protocol.ADReportResponse;
import com.tencent.qqpim.discovery.internal.protocol.AdBatchRequest;
import com.tencent.qqpim.discovery.internal.protocol.AdBatchResponse;
import com.tencent.qqpim.discovery.internal.protocol.AdPositionRequest;
import com.tencent.qqpim.discovery.internal.protocol.AdReportItem;
import com.tencent.qqpim.discovery.internal.protocol.GDTSDKReportItem;
import com.tencent.qqpim.discovery.internal.protocol.GDTSDKReportRequest;
import com.tencent.qqpim.discovery.internal.protocol.GDTSDKReportResponse;
import com.tencent.qqpim.discovery.internal.protocol.TrackUrlInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdRequestSender {

    /**
     * Command ids passed to sendShark: ad fetching uses 4004, ad reports use 4003 and GDT SDK
     * reports use 4005.
     */
    public final static int AD_REQUEST_CMD = 4004;
    public final static int AD_REPORT_CMD = 4003;
    public final static int GDT_REPORT_CMD = 4005;

    /**
     * Sends the whole list as one ADReportRequest, with a timeout of -1. The loop only logs; a
     * null context is logged with length -1 rather than dereferenced.
     */
    public static void sendAdReportData(final ArrayList<AdReportItem> data, final IProRequestCallback callback) {
        ADReportRequest request = new ADReportRequest();
        request.items = data;
        ADReportResponse response = new ADReportResponse();
        for (AdReportItem item : data) {
            int contextLength = -1;
            if (item.context != null) {
                contextLength = item.context.length;
            }
            DiscoveryLogger.log("sendAdReportData : positionId : " + item.positionId + " , phase : " + item.phase + " context.length : " + contextLength);
        }
        sendShark(AD_REPORT_CMD, request, response, callback, -1);

    }

    /**
     * The response instance is handed to the service together with the request. The callback
     * receives the resp object from onFinish, not this argument.
     */
    private static void sendShark(final int cmdid, JceStruct request, final JceStruct response, final IProRequestCallback callback, long timeoutms) {
        final ISharkCallBack sharkCallback = new ISharkCallBack() {

            @Override
            public void onFinish(int seqNo, int id, int retCode, int dataRetCode, JceStruct resp) {
                DiscoveryLogger.log("sharkInfo", "seqNo : " + seqNo + " , cmdID : " + id + " , retCode : " + retCode + " ,dataRetCode : " + dataRetCode);
                // A non-zero code is only logged here; the caller's callback still runs below with
                // the mapped result code.
                if (retCode != 0 || dataRetCode != 0) {
                    DiscoveryLogger.log("网络错误 ,retCode : " + retCode + " ,dataRetCode : " + dataRetCode + " ,id : " + id);
                }
                callback.onCallback(toResultCode(retCode, dataRetCode), resp);
            }
        };

        ISharkService sharkService = ServiceCenter.get(ISharkService.class);
        sharkService.sendShark(cmdid, request, response, 0, sharkCallback, timeoutms);

    }
    /**
     * One AdPositionRequest is built per input entry, in input order, and all of them go out in a
     * single batch under the caller's timeout.
     */
    public static void requestAds(final List<AdRequestData> data, IProRequestCallback callback, long timeoutms) {
        ArrayList<AdPositionRequest> positions = new ArrayList<>();
        for (AdRequestData ad : data) {
            AdPositionRequest position = new AdPositionRequest();
            position.advNum = ad.advNum;
            position.positionId = ad.positionId;
            position.positionFormatTypes = ad.positionFormatTypes;
            // Each position gets its own map. Numeric values are turned into strings by
            // concatenating them with an empty string.
            position.extras = new HashMap<Integer, String>();
            position.extras.put(100002, "" + DiscoverySdk.getInstance().getAPPID());
            position.extras.put(100004, "" + DeviceInfoProvider.getModel());
            position.extras.put(100005, "" + DeviceInfoProvider.getSdkVersion());
            position.extras.put(100006, "" + ad.pos_width);
            position.extras.put(100007, "" + ad.pos_height);
            // A user agent set on the request data takes priority; the provider's value is used
            // only when ad.ua is null.
            position.extras.put(100003, ad.ua != null ? ad.ua : UserAgentProvider.getUserAgent());
            positions.add(position);
        }

        AdBatchRequest batch = new AdBatchRequest();
        batch.positions = positions;
        // Both flags are set on every batch, so material and tracking data are always requested.
        batch.requireMaterial = true;
        batch.requireTracking = true;

        AdBatchResponse resp = new AdBatchResponse();
        sendShark(AD_REQUEST_CMD, batch, resp, callback, timeoutms);
    }

    /**
     * Filters the models into report items and sends them as one request. The unfiltered list is
     * still passed to ExtraReporter.
     */
    public static void reportAdList(ArrayList<ReportDataModel> list, IProRequestCallback callback) {
        ArrayList<AdReportItem> data = new ArrayList<>();
        for (ReportDataModel model : list) {
            //0 普通上报，其他类型需带有上报链接
            if (model.reportType == 0) {
                data.add(model.reportItem);
            } else {
                TrackUrlInfo urlInfo = model.reportItem.trackUrlInfo;
                // A non-zero reportType survives only with both trackUrlInfo and its urls present;
                // otherwise it is dropped from the network request. For example, type 3 with null
                // urls is skipped.
                if (urlInfo != null && urlInfo.urls != null) {
                    data.add(model.reportItem);
                }
            }
        }
        sendAdReportData(data, callback);
		// This runs right after sendAdReportData and receives every model, including the ones
		// dropped by the filter above.
		ExtraReporter.reportModels(list);
    }

    /**
     * Builds a single AdReportItem whose phase is reporttype and sends it with a callback that
     * only logs. For types 5, 6 and 7 the metadata list is used as is, even when it is null.
     */
    public static void reportTrackUrls(ADReporter.OuterReportMetaData metadata, int reporttype, ClickDataModel clickinfo) {
        ArrayList<String> urls = null;
        // 对外接口下载相关埋点
        //4 点击，5 开始下载，6下载完成，7 安装成功
        if (reporttype == 5) {
            urls = metadata.startDownLoadtrackurls;
        } else if (reporttype == 6) {
            urls = metadata.finishDownLoadtrackurls;
        } else if (reporttype == 7) {
            urls = metadata.installtrackurls;
        } else if (reporttype == 4) {
            // Click reports are skipped entirely when there are no click URLs. Otherwise each URL
            // is rewritten with fillClickUrl, which may receive a null clickinfo from the
            // two-argument overload.
            if (metadata.clicktrackurls == null)
                return;
            urls = new ArrayList<>();
            for (String url : metadata.clicktrackurls) {
                url = ReportDataModel.fillClickUrl(url, clickinfo);
                urls.add(url);
            }
        } else {
            // 目前只支持4,5,6,7等4个埋点
            return;
        }
        ArrayList<AdReportItem> items = new ArrayList<>();
        AdReportItem item = new AdReportItem();
        item.trackUrlInfo = new TrackUrlInfo();
        item.trackUrlInfo.urls = urls;
        item.phase = reporttype;
        item.context = metadata.context;
        // The timestamp is in whole seconds: 12345678 ms becomes 12345.
        item.timestamp = System.currentTimeMillis() / 1000;
        item.positionId = metadata.positionId;
        items.add(item);
        sendAdReportData(items, new IProRequestCallback() {
            @Override
            public void onCallback(int resultCode, JceStruct resp) {
                DiscoveryLogger.log("sendAdReport", "outer interrface : " + resultCode);
            }
        });
        // Receives the same URL list that was placed in the request item.
        ExtraReporter.reportUrls(urls, reporttype);
    }

    /**
     * Used when there is no click data; clickinfo only affects type 4.
     */
    public static void reportTrackUrls(ADReporter.OuterReportMetaData metadata, int reporttype) {
        reportTrackUrls(metadata, reporttype, null);
    }

    public static void reportGdt(GDTSDKReportItem item) {
        ArrayList<GDTSDKReportItem> items = new ArrayList<>();
        // Overwrites the caller's subProductId with the SDK app id before sending, so the passed
        // item is changed in place.
        item.subProductId = DiscoverySdk.getInstance().getAPPID();
        items.add(item);
        DiscoveryLogger.log("sendADGDTReport", item.toString());
        DiscoveryLogger.log("sendADGDTReport  state:" + item.reportState + " ,type : " + item.sdkType);

        GDTSDKReportRequest request = new GDTSDKReportRequest();
        request.items = items;
        GDTSDKReportResponse response = new GDTSDKReportResponse();

        sendShark(GDT_REPORT_CMD, request, response, new IProRequestCallback() {
            @Override
            public void onCallback(int resultCode, JceStruct resp) {
                DiscoveryLogger.log("sendADGDTReport", "errorcode : " + resultCode);
                DiscoveryLogger.log("sendADGDTReport", "SCGDTSDKAdReport back : " + ((GDTSDKReportResponse) resp).result);
            }
        }, -1);
    }

    /**
     * Transport failure wins over a data failure. For example, (0, 0) gives 0, (0, 5) gives 2, and
     * (7, 5) gives 1.
     */
    private static int toResultCode(int retCode, int dataRetCode) {
        return retCode != 0 ? 1 : (dataRetCode != 0 ? 2 : 0);
    }

}
