package com.calravo.consultant.config;

import android.content.Context;

import java.io.File;

/**
 * Deletes cached files: a directory's contents, or the WebView's cache directories. Plain file
 * work, so it may run off the main thread.
 */
public class CacheCleaner {

    public static void clearDirectory(String path) {
        if (path != null) {
            deleteContents(new File(path));
        }
    }

    /**
     * Clears the WebView's (H5 pages') HTTP cache; other cached files (skin, images) stay.
     */
    public static void clearCache(Context context) {
        deleteContents(new File(context.getCacheDir(), "WebView"));
        deleteContents(new File(context.getCacheDir(), "org.chromium.android_webview"));
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
