package com.galrenex.leto.game.base.api.filesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.galrenex.leto.game.base.LetoCalls;
import com.galrenex.leto.game.base.LetoContainer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rentebex.KengTestRunner;

@RunWith(KengTestRunner.class)
public class FileSystemManagerTest {
    private LetoContainer container;

    @Before
    public void setUp() {
        container = new LetoContainer(RuntimeEnvironment.getApplication(), "demo");
    }

    private JSONObject fs(String op, String params) throws Exception {
        return LetoCalls.call(container, "FileSystemManager_" + op, params);
    }

    private JSONObject ok(String op, String params) throws Exception {
        JSONObject r = fs(op, params);
        assertEquals("FileSystemManager_" + op + ":ok", r.getString("errMsg"));
        return r;
    }

    @Test
    public void writesAppendsAndReadsInEachEncoding() throws Exception {
        ok("writeFile", "{filePath:'wdfile://save/a.txt',data:'你好',encoding:'utf8'}");
        ok("appendFileSync", "{filePath:'wdfile://save/a.txt',data:'414243',encoding:'hex'}");
        byte[] bytes = "你好ABC".getBytes(StandardCharsets.UTF_8);
        assertEquals("你好ABC", ok("readFile", "{filePath:'wdfile://save/a.txt',encoding:'utf8'}").getString("data"));
        assertEquals("e4bda0e5a5bd414243", ok("readFileSync", "{filePath:'wdfile://save/a.txt',encoding:'hex'}").getString("data"));
        assertEquals(Base64.encodeToString(bytes, Base64.NO_WRAP),
                ok("readFile", "{filePath:'wdfile://save/a.txt',encoding:'base64'}").getString("data"));
        JSONObject raw = ok("readFile", "{filePath:'wdfile://save/a.txt'}");
        assertTrue(raw.getBoolean("base64"));
        assertEquals(Base64.encodeToString(bytes, Base64.NO_WRAP), raw.getString("data"));

        ok("writeFileSync", "{filePath:'wdfile://b.txt',data:'QUJD',encoding:'base64'}");
        assertEquals("ABC", ok("readFile", "{filePath:'wdfile://b.txt',encoding:'binary'}").getString("data"));
    }

    @Test
    public void makesListsMovesAndRemovesFilesAndDirectories() throws Exception {
        assertEquals("FileSystemManager_mkdir:fail no such file or directory e",
                fs("mkdir", "{dirPath:'wdfile://d/e/f'}").getString("errMsg"));
        ok("mkdirSync", "{dirPath:'wdfile://d/e/f',recursive:true}");
        ok("writeFile", "{filePath:'wdfile://d/e/f/x.txt',data:'hi'}");
        assertEquals("[\"x.txt\"]", ok("readdir", "{dirPath:'wdfile://d/e/f'}").getJSONArray("files").toString());
        JSONObject stats = ok("stat", "{path:'wdfile://d/e/f/x.txt'}").getJSONObject("stats");
        assertEquals(2, stats.getInt("size"));
        assertEquals(1024 * 1024, stats.getInt("mode"));
        JSONObject tree = ok("statSync", "{path:'wdfile://d',recursive:true}").getJSONObject("stats");
        assertEquals(256 * 1024, tree.getJSONObject("e/f").getInt("mode"));
        assertEquals(2, tree.getJSONObject("e/f/x.txt").getInt("size"));

        ok("copyFile", "{srcPath:'wdfile://d/e/f/x.txt',destPath:'wdfile://d/y.txt'}");
        ok("rename", "{oldPath:'wdfile://d/y.txt',newPath:'wdfile://d/z.txt'}");
        assertEquals("FileSystemManager_access:fail no such file or directory wdfile://d/y.txt",
                fs("access", "{path:'wdfile://d/y.txt'}").getString("errMsg"));
        assertEquals("hi", ok("readFile", "{filePath:'wdfile://d/z.txt',encoding:'utf-8'}").getString("data"));
        ok("unlinkSync", "{filePath:'wdfile://d/z.txt'}");
        ok("accessSync", "{path:'wdfile://d/e/f/x.txt'}");

        assertEquals("FileSystemManager_rmdir:fail directory not empty wdfile://d",
                fs("rmdir", "{dirPath:'wdfile://d'}").getString("errMsg"));
        ok("rmdirSync", "{dirPath:'wdfile://d',recursive:true}");
        assertTrue(fs("access", "{path:'wdfile://d'}").getString("errMsg").endsWith(":fail no such file or directory wdfile://d"));
    }

    @Test
    public void savesTempFilesIntoTheStoreAndListsThem() throws Exception {
        ok("writeFile", "{filePath:'wdtmp://t1.txt',data:'temp'}");
        ok("writeFile", "{filePath:'wdtmp://t2.txt',data:'own name'}");
        ok("saveFile", "{tempFilePath:'wdtmp://t1.txt',filePath:'wdfile://kept.txt'}");
        ok("saveFileSync", "{tempFilePath:'wdtmp://t2.txt'}");

        JSONObject list = ok("getSavedFileList", "{}");
        assertEquals(2, list.getJSONArray("fileList").length());
        assertTrue(list.toString().contains("\"filePath\":\"wdfile:\\/\\/kept.txt\",\"size\":4"));
        assertEquals("own name", ok("readFile", "{filePath:'wdfile://t2.txt',encoding:'utf8'}").getString("data"));
        assertEquals(4, ok("getFileInfo", "{filePath:'wdfile://kept.txt'}").getInt("size"));
        ok("removeSavedFile", "{filePath:'wdfile://kept.txt'}");
        assertEquals(1, ok("getSavedFileList", "{}").getJSONArray("fileList").length());
    }

    @Test
    public void unzipsUtf8AndGbkNamedArchives() throws Exception {
        ok("writeFile", "{filePath:'wdfile://a.zip',encoding:'base64',data:'" + zip("lvl/1.json", StandardCharsets.UTF_8) + "'}");
        ok("writeFile", "{filePath:'wdfile://b.zip',encoding:'base64',data:'" + zip("关卡.txt", Charset.forName("GBK")) + "'}");
        ok("mkdir", "{dirPath:'wdfile://out'}");
        ok("unzip", "{zipFilePath:'wdfile://a.zip',targetPath:'wdfile://out'}");
        ok("unzip", "{zipFilePath:'wdfile://b.zip',targetPath:'wdfile://out'}");
        assertEquals("lvl/1.json", ok("readFile", "{filePath:'wdfile://out/lvl/1.json',encoding:'utf8'}").getString("data"));
        assertEquals("关卡.txt", ok("readFile", "{filePath:'wdfile://out/关卡.txt',encoding:'utf8'}").getString("data"));
    }

    private static String zip(String name, Charset charset) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out, charset)) {
            z.putNextEntry(new ZipEntry(name));
            z.write(name.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Test
    public void missingFilesAndUnknownEncodingsGiveTheErrorResult() throws Exception {
        assertEquals("FileSystemManager_readFile:fail no such file or directory, open wdfile://none.txt",
                fs("readFile", "{filePath:'wdfile://none.txt'}").getString("errMsg"));
        assertEquals("FileSystemManager_appendFile:fail no such file or directory, open wdfile://none.txt",
                fs("appendFile", "{filePath:'wdfile://none.txt',data:'x'}").getString("errMsg"));
        assertEquals("FileSystemManager_writeFile:fail file encoding is not support gb2312, open wdfile://c.txt",
                fs("writeFile", "{filePath:'wdfile://c.txt',data:'x',encoding:'gb2312'}").getString("errMsg"));
        ok("writeFile", "{filePath:'wdfile://c.txt',data:'x'}");
        assertEquals("FileSystemManager_readFile:fail file encoding is not support gb2312, open wdfile://c.txt",
                fs("readFile", "{filePath:'wdfile://c.txt',encoding:'gb2312'}").getString("errMsg"));
        assertEquals("FileSystemManager_appendFile:fail",
                fs("appendFile", "{filePath:'wdfile://c.txt',data:'x',encoding:'gb2312'}").getString("errMsg"));
        assertEquals("FileSystemManager_writeFile:fail",
                fs("writeFile", "{filePath:'wdfile://c.txt',data:'QUJDR',encoding:'base64'}").getString("errMsg"));
        assertEquals("FileSystemManager_appendFileSync:fail",
                fs("appendFileSync", "{filePath:'wdfile://c.txt',data:'QUJDR',encoding:'base64'}").getString("errMsg"));
        assertEquals("x", ok("readFile", "{filePath:'wdfile://c.txt',encoding:'utf8'}").getString("data"));
    }
}
