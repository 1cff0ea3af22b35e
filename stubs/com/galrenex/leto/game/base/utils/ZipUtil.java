// Stand-in for the Leto host's ZipUtil: unpacks a zip (entry names in UTF-8 or a given charset) into a folder.
package com.galrenex.leto.game.base.utils;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

    public static boolean unzipFile(String zipPath, String targetDir) {
        return unzipFile(zipPath, targetDir, "utf-8");
    }

    public static boolean unzipFile(String zipPath, String targetDir, String charset) {
        try (ZipFile zip = new ZipFile(new File(zipPath), Charset.forName(charset))) {
            File target = new File(targetDir).getCanonicalFile();
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                File out = new File(target, entry.getName()).getCanonicalFile();
                if (!out.toPath().startsWith(target.toPath())) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry)) {
                    Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
