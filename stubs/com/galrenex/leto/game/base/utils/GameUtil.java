// Stand-in for the Leto host's GameUtil: JSON text kept in a named file of the app's files folder.
package com.galrenex.leto.game.base.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class GameUtil {

    public static void saveJson(Context ctx, String json, String name) {
        try {
            Files.write(new File(ctx.getFilesDir(), name).toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    /** The file's text, or null when there is none. */
    public static String loadStringFromFile(Context ctx, String name) {
        try {
            return new String(Files.readAllBytes(new File(ctx.getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
