/*
 * Finds the app's cache, files and external files directories, falling back to hard-coded paths,
 * and copies an input stream into a file. The copy calls createFile first, so missing parent
 * directories are made before the output is opened.
 */
package com.calravo.consultant.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils2 {
    public static boolean isExternalStorageAvailable() {
        try {
            boolean readable = false;
            boolean notWritable = false;

            //check if can read and write external storage..
            readable = Environment.getExternalStorageDirectory().canRead();
            // Storage counts as available only when its root can be read and its state is neither
            // read-only nor unmounted; states like mounted pass. Any exception counts as
            // unavailable.
            notWritable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY) || Environment.getExternalStorageState().equals(Environment.MEDIA_UNMOUNTED);
            return !(notWritable || !readable);
        } catch(Exception e) {
            return false;
        }
    }

    public static File getCacheDirectory(Context context) {

        File cacheDir = null;

        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        // The literal app data path is used only when the context returns no cache directory.
        if (cacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            cacheDir = new File(cacheDirPath);
        }

        return cacheDir;
    }

    public static File getFilesDirectory(Context context) {
        File filesDir = null;
        if (filesDir == null) {
            filesDir = context.getFilesDir();
        }

        // As with the cache directory, the literal path is used only when getFilesDir returns
        // null.
        if (filesDir == null) {
            String filesDirPath = "/data/data/" + context.getPackageName() + "/" + "files/";
            filesDir = new File(filesDirPath);
        }

        return filesDir;
    }

    /**
     * The fixed sdcard path is used when storage is unavailable, when getExternalFilesDir returns
     * null, or when either throws. java.io.File collapses the doubled slash in that path.
     */
    public static File getExternalFilesDirectory(Context context) {
        File file = null;
        try {
            if (isExternalStorageAvailable() && (context.getExternalFilesDir("") != null)) {
                file = context.getExternalFilesDir("");
            } else {
                file = new File("/mnt/sdcard/" + "/files/");
            }
        } catch (Exception e) {
            file = new File("/mnt/sdcard/" + "/files/");
        }
        return file;
    }

    public static String getExternalFilesDirectoryPath(Context context) {
        // The trailing separator lets callers append a file name directly.
        return getExternalFilesDirectory(context).getAbsoluteFile() + File.separator;
    }

    public static void writeStreamToFile(InputStream in, String filePath) throws IOException {
        writeStreamToFile(in, filePath, true);
    }

    /**
     * The target is truncated and overwritten, not appended to, and is copied in 10 KB chunks. The
     * output is closed in every case; the input is closed only when closeStream is true, so pass
     * false to keep reading it afterward.
     */
    public static void writeStreamToFile(InputStream in, String filePath, boolean closeStream) throws IOException {
        FileOutputStream out = new FileOutputStream(createFile(filePath));
        try {
            byte[] buffer = new byte[10 * 1024];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } finally {
            // Closed even when a read or write throws mid-copy.
            out.close();
            if (closeStream) {
                in.close();
            }
        }
    }

    /**
     * An existing file is returned as is. If making the directories or the file fails here, the
     * failure shows up later when the file is opened for writing.
     */
    public static File createFile(String filePath) throws IOException {
        File file = new File(filePath);
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            if ((parentFile != null) && (!parentFile.exists())) {
                parentFile.mkdirs();
            }

            file.createNewFile();
        }
        return file;
    }

    /**
     * When immediate deletion fails, the file is marked for removal at JVM exit, but the return
     * value still reports only the immediate result.
     */
    public static boolean deleteFile(File file) {
        boolean success = file.delete();
        if (!success) {
            file.deleteOnExit();
        }
        return success;
    }
}
