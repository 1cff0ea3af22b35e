// Stand-in for the Leto host's StringUtil: hex text to bytes (up to the first pair that is not hex) and back.
package com.galrenex.leto.game.base.utils;

import java.util.Arrays;

public class StringUtil {

    public static byte[] fromHex(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16), lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return Arrays.copyOf(out, i);
            }
            out[i] = (byte) (hi << 4 | lo);
        }
        return out;
    }

    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
