// Stand-in for the Leto host's FileUtil: the file work behind the mini-app file system (java.io, for real).
package com.galrenex.leto.game.base.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    public static class FileInfo {
        public String filePath;
        public long size;
        public long createTime;
    }

    public static boolean write(String path, String data, String charset, boolean append) {
        try (FileOutputStream out = new FileOutputStream(path, append)) {
            out.write(data.getBytes(TextUtils.isEmpty(charset) ? "utf-8" : charset));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(String src, String dest) {
        try {
            Files.copy(new File(src).toPath(), new File(dest).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The files below {@code dir}, their paths relative to {@code basePath}. */
    public static ArrayList<FileInfo> getAllFiles(File dir, String basePath, boolean recursive) {
        ArrayList<FileInfo> infos = new ArrayList<>();
        for (String name : readdir(dir, basePath, recursive)) {
            File f = new File(basePath, name);
            if (f.isFile()) {
                FileInfo info = new FileInfo();
                info.filePath = name;
                info.size = f.length();
                info.createTime = f.lastModified() / 1000;
                infos.add(info);
            }
        }
        return infos;
    }

    public static long getFileSize(String path) {
        return new File(path).length();
    }

    public static boolean createDir(File dir) {
        return dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static byte[] readRawContent(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** The entries of {@code dir} (and below, when recursive), their paths relative to {@code basePath}. */
    public static List<String> readdir(File dir, String basePath, boolean recursive) {
        List<String> names = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return names;
        }
        String base = new File(basePath).getAbsolutePath() + "/";
        for (File f : files) {
            names.add(f.getAbsolutePath().substring(base.length()));
            if (recursive && f.isDirectory()) {
                names.addAll(readdir(f, basePath, true));
            }
        }
        return names;
    }

    public static boolean renameFile(String oldPath, String newPath) {
        return new File(oldPath).renameTo(new File(newPath));
    }

    public static boolean rmdir(File dir, boolean recursive) {
        File[] files = dir.listFiles();
        if (recursive && files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    rmdir(f, true);
                } else {
                    f.delete();
                }
            }
        }
        return dir.delete();
    }
}
