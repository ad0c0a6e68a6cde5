package com.calravo.core.utils.file;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /** The app's cache directory, ending with a separator so names can be appended. */
    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator;
    }

    /** Deletes the directory (or file) and everything under it; a missing path is a no-op. */
    public static void deleteDir(String path) throws IOException {
        delete(new File(path));
    }

    private static void delete(File file) throws IOException {
        if (!file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (!file.delete()) {
            throw new IOException("can't delete " + file.getAbsolutePath());
        }
    }
}
