// Stand-in for the Leto host's IOUtil: closes streams quietly.
package com.galrenex.leto.game.base.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {

    public static void closeAll(Closeable... closeables) {
        for (Closeable c : closeables) {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
