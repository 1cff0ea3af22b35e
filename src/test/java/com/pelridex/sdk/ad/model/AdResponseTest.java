package com.pelridex.sdk.ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import rentebex.KengTestRunner;

@RunWith(KengTestRunner.class)
public class AdResponseTest {

    @Test
    public void aWnResponseIsReadWithItsDefaults() throws Exception {
        AdResponse ad = AdResponse.parse(new JSONObject("{\"uuid\":\"u1\",\"jump_protocol\":[\"wx\"],\"impid\":\"i1\","
                + "\"action\":5,\"extra_info\":\"{}\",\"admnative\":{\"ad_id\":\"a1\",\"imptrackers\":[\"t/show\"],"
                + "\"assets\":[{\"id\":3,\"title\":\"跑酷\",\"creative_type\":\"video\",\"star\":4.5,\"comment_num\":12,"
                + "\"duration\":15,\"video_url\":\"v.mp4\",\"reward_closable_time\":5,\"img\":{\"url\":\"i.png\",\"w\":640,\"h\":360}}],"
                + "\"link\":{\"package_name\":\"com.example.paoku\",\"url\":\"a.apk\",\"download_type\":1,"
                + "\"clicktrackers\":[\"t/click\"],\"downloadtrackers\":{\"startdownload\":[\"t/sd\"],\"finishinstall\":[\"t/fi\"]},"
                + "\"finishplaytrackers\":[\"t/finish\"]}}}"), "wn");
        assertEquals("u1", ad.uuid);
        assertEquals(List.of("wx"), ad.jumpProtocols);
        assertEquals("", ad.adSystem);
        assertEquals(5, ad.action);
        assertEquals("wn", ad.source);
        assertEquals(List.of("t/show"), ad.nativeAd.impTrackers);
        AdResponse.Creative video = ad.nativeAd.assets.get(0);
        assertEquals(3, video.id);
        assertEquals("跑酷", video.title);
        assertEquals(4.5, video.star, 0);
        assertEquals(15, video.duration, 0);
        assertEquals(10, video.timeout, 0);
        assertEquals(5, video.rewardClosableTime);
        AdResponse.LinkInfo link = ad.nativeAd.link;
        assertEquals("应用", link.appName);
        assertEquals(1, link.downloadType);
        assertEquals(List.of("t/click"), link.clickTrackers);
        assertEquals(List.of("t/sd"), link.downloadTrackers.startDownloadTrackers);
        assertNull(link.downloadTrackers.startInstallTrackers);
        assertEquals(List.of("t/finish"), link.finishPlayTrackers);
        assertNull(AdResponse.parse(null, "wn"));
    }

    @Test
    public void aResponseWithAnImageIsSerialized() throws Exception {
        AdResponse ad = AdResponse.parse(new JSONObject("{\"admnative\":{\"assets\":[{\"title\":\"跑酷\","
                + "\"img\":{\"url\":\"i.png\",\"w\":640,\"h\":360}}]}}"), "wn");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(ad);
        AdResponse copy = (AdResponse) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("跑酷", copy.nativeAd.assets.get(0).title);
    }
}
