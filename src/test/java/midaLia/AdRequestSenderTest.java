package midaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqpim.discovery.ADReporter;
import com.tencent.qqpim.discovery.AdRequestData;
import com.tencent.qqpim.discovery.DiscoverySdk;
import com.tencent.qqpim.discovery.internal.model.AdDisplayModel;
import com.tencent.qqpim.discovery.internal.model.ClickDataModel;
import com.tencent.qqpim.discovery.internal.model.ReportDataModel;
import com.tencent.qqpim.discovery.internal.protocol.AdBatchResponse;
import com.tencent.qqpim.discovery.internal.protocol.AdInfo;
import com.tencent.qqpim.discovery.internal.protocol.AdReportItem;
import com.tencent.qqpim.discovery.internal.protocol.ExtraReportInfo;
import com.tencent.qqpim.discovery.internal.protocol.GDTSDKReportItem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import rentebex.KengTestRunner;
import stubserver.ShanHuService;
import stubserver.StubServer;

@RunWith(KengTestRunner.class)
public class AdRequestSenderTest {
    private final BlockingQueue<Object[]> answers = new ArrayBlockingQueue<>(4);

    @Before
    public void initDiscovery() {
        DiscoverySdk.getInstance().sdkInitialize(RuntimeEnvironment.getApplication(), 8888);
    }

    @Test
    public void adRequestAsksEachPositionAndTheFactoryDropsExpiredAds() throws Exception {
        AdRequestSender.requestAds(Arrays.asList(request(1101, 2, 298, 312), request(1104, 1), request(4040, 1)),
                (code, resp) -> answers.add(new Object[]{code, resp}), 5000);
        Object[] answer = answers.poll(10, TimeUnit.SECONDS);
        assertEquals(0, answer[0]);
        AdBatchResponse resp = (AdBatchResponse) answer[1];
        assertFalse(resp.ads.containsKey(4040));
        assertTrue(StubServer.get().log.toString().contains("\"100002\":\"8888\""));

        List<AdInfo> ads = resp.ads.get(1101);
        assertEquals(2, ads.size());
        AdDisplayModel first = AdModelFactory.createAdDetail(ads.get(0), 1101).displayModel;
        AdDisplayModel second = AdModelFactory.createAdDetail(ads.get(1), 1101).displayModel;
        assertEquals("开心消消乐", first.mainTitle);
        assertEquals(Arrays.asList(298, 312), Arrays.asList(first.styleId, second.styleId));
        assertTrue(first.imageUrl, first.imageUrl.contains("/img/968x300/"));
        assertEquals(DeviceInfoProvider.toHex(DeviceInfoProvider.md5("1101|110101")), first.uniqueKey);
        ads.get(1).content.displayInfo = null;
        assertEquals(DeviceInfoProvider.toHex(DeviceInfoProvider.md5("1101|110102")),
                AdModelFactory.createAdDetail(ads.get(1), 1101).displayModel.uniqueKey);

        assertNull(AdModelFactory.createAdDetail(resp.ads.get(1104).get(0), 1104));
    }

    @Test
    public void reportsReachTheServerAndTheirTrackUrlsAreFetched() throws Exception {
        String track = StubServer.get().url("shanhu/track/1101/110101/");
        ReportDataModel show = new ReportDataModel();
        show.reportItem = new AdReportItem();
        show.reportItem.positionId = 1101;
        show.reportItem.phase = 1;
        show.extraReport = new ExtraReportInfo();
        show.extraReport.urls = new ArrayList<>(Arrays.asList(track + "show"));
        AdRequestSender.reportAdList(new ArrayList<>(Arrays.asList(show)), (code, resp) -> answers.add(new Object[]{code}));

        ADReporter.OuterReportMetaData meta = new ADReporter.OuterReportMetaData();
        meta.positionId = 1101;
        meta.clicktrackurls = new ArrayList<>(Arrays.asList(track + "click/__DOWN_X__/__UP_Y__"));
        ClickDataModel click = new ClickDataModel();
        click.downX = 12;
        click.upY = 34;
        AdRequestSender.reportTrackUrls(meta, 4, click);

        GDTSDKReportItem gdt = new GDTSDKReportItem();
        gdt.reportState = 3;
        AdRequestSender.reportGdt(gdt);

        assertEquals(0, answers.poll(10, TimeUnit.SECONDS)[0]);
        for (int i = 0; i < 500 && (ShanHuService.tracks.size() < 2 || ShanHuService.adReports.size() < 2
                || ShanHuService.sdkReports.isEmpty()); i++) {
            Thread.sleep(10);
        }
        assertTrue(ShanHuService.tracks.containsAll(Arrays.asList("1101/110101/show", "1101/110101/click/12/34")));
        List<String> phases = new ArrayList<>();
        for (JSONObject item : ShanHuService.adReports) {
            JSONObject urls = item.optJSONObject("trackUrlInfo");
            phases.add(item.getInt("phase") + " " + (urls == null ? "" : urls.getJSONArray("urls").getString(0)));
        }
        assertTrue(phases.toString(), phases.containsAll(Arrays.asList("1 ", "4 " + track + "click/12/34")));
        assertEquals(8888, ShanHuService.sdkReports.get(0).getInt("subProductId"));
        assertEquals(3, ShanHuService.sdkReports.get(0).getInt("reportState"));
    }

    private static AdRequestData request(int positionId, int advNum, Integer... formats) {
        AdRequestData data = new AdRequestData();
        data.positionId = positionId;
        data.advNum = advNum;
        data.positionFormatTypes = new ArrayList<>(Arrays.asList(formats));
        data.pos_width = 968;
        data.pos_height = 300;
        return data;
    }
}
