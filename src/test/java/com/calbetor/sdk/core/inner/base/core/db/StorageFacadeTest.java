package com.calbetor.sdk.core.inner.base.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbetor.sdk.JmTestKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import rentebex.KengTestRunner;

@RunWith(KengTestRunner.class)
public class StorageFacadeTest {
    private StorageFacade storage;

    @Before
    public void setUp() {
        JmTestKit.init();
        storage = StorageFacade.getInstance();
    }

    static AdInfo ad(String name) {
        AdInfo ad = new AdInfo();
        ad.id = "42";
        ad.appName = name;
        ad.url = "http://127.0.0.1/game.apk";
        ad.downSucc = "http://127.0.0.1/ok";
        ad.time = 1000;
        return ad;
    }

    @Test
    public void anAdIsStoredFoundAndUpdatedWithoutLosingItsPathOrTracking() {
        storage.saveAdInfo(ad("消消乐"));
        AdInfo withPath = ad("消消乐");
        withPath.path = "/cache/download/42.apk";
        withPath.pkgName = "com.game";
        storage.updateAdInfo(withPath);
        storage.saveAdInfo(ad("开心消消乐"));
        storage.updateAdInfoField("42", "installsucc", "http://127.0.0.1/installed");

        AdInfo found = storage.queryAdInfo("42").get(0);
        assertEquals("开心消消乐", found.appName);
        assertEquals("/cache/download/42.apk", found.path);
        assertEquals("com.game", found.pkgName);
        assertEquals("http://127.0.0.1/ok", found.downSucc);
        assertEquals("http://127.0.0.1/installed", found.installSucc);
        assertEquals(1, storage.queryAdInfo("42").size());
        assertTrue(storage.queryAdInfo("43").isEmpty());
    }

    @Test
    public void threadStatesAreKeptOnePerUrlAndAnUnknownOneIsEmpty() {
        ThreadState state = new ThreadState();
        state.id = 3;
        state.state = 1;
        state.url = "http://127.0.0.1/game.apk";
        storage.saveThreadState(state);
        state.state = 2;
        storage.saveThreadState(state);
        assertEquals(2, storage.queryThreadState(3, state.url).state);
        state.state = 3;
        storage.updateThreadState(state);
        assertEquals(3, storage.queryThreadState(3, state.url).state);

        ThreadState unknown = storage.queryThreadState(4, state.url);
        assertEquals(0, unknown.state);
        assertNull(unknown.url);
    }

    @Test
    public void downloadRecordsAreStoredUpdatedAndDeletedByUrl() {
        DownloadRecord record = new DownloadRecord();
        record.url = "http://127.0.0.1/game.apk";
        record.id = 42;
        record.fileName = "42.apk.tmp";
        record.filePath = "/cache/download/42.apk.tmp";
        storage.saveDownloadFile(record);
        record.fileName = "42.apk";
        record.filePath = "/cache/download/42.apk";
        StorageFacade.saveDownloadRecord(record);

        DownloadRecord found = storage.queryDownloadFiles(record.url).get(0);
        assertEquals(42, found.id);
        assertEquals("/cache/download/42.apk", found.filePath);
        assertTrue(storage.queryDownloadFiles("http://127.0.0.1/other.apk").isEmpty());
        storage.delete(record.url);
        assertTrue(storage.queryDownloadFiles(record.url).isEmpty());
    }
}
