package com.pelnefen.game.ad.tm.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CommonUtil {

    /**
     * 小写十六进制MD5，用作下载文件名
     */
    public static String getMD5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
