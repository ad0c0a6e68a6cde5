/*
 * Downloads a remote image, saves it as a PNG in a folder on external storage, and asks the media
 * scanner to index it. saveImageFromUrl first fetches through the shared OkHttp client. On error
 * it retries with LoadBitmapTask, which opens http(s) URIs through java.net.URL and other URIs
 * through the content resolver. Either path hands the bitmap to SaveBitmapTask, which writes it on
 * a background thread under a name from generateFileName and then recycles it. Success and failure
 * toasts appear only when the context is an Activity.
 */
package com.calravo.consultant.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.calravo.consultant.base.network.okhttp.callback.BitmapResponseCallback;
import com.calravo.consultant.base.network.okhttp.client.OkHttpClientHolder;
import com.calravo.core.utils.encrypt.PasswordEncoder;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import okhttp3.Call;

public class ImageUtils {

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Falls back to the bare sdcard path when external storage is not mounted. Otherwise it
     * returns a fixed album folder under saved on the storage root.
     */
    public static String getSaveDirectory() {
        String sdir = "/mnt/sdcard/";
        String state = Environment.getExternalStorageState();
        if (state.equalsIgnoreCase(android.os.Environment.MEDIA_MOUNTED)) {
            sdir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/saved/示例相册/";
        }

        return sdir;
    }

    /**
     * Runs on AsyncTask; the callback is delivered on the main thread.
     */
    public static void loadBitmapAsync(Context context, Uri uri, BitmapCallback callback) {
        new LoadBitmapTask(context, uri, callback).execute();
    }

    // 保存网络图片到本地
    public static void saveImageFromUrl(final Context context, final String url) {
        // A null context or an empty URL does nothing and gives no feedback.
        if (context != null && !StringUtils.isEmpty(url)) {
            OkHttpClientHolder.get().url(url).build().execute(new BitmapResponseCallback() {
                @Override
                public void onResponse(Bitmap bitmap, int id) {
                    // 保存网络图片到本地
                    new SaveBitmapTask(context, url, getSaveDirectory()).execute(bitmap);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed HTTP fetch is retried once through a plain URL stream before giving
                    // up.
                    loadAndSaveImage(url, context);
                }
            });
        }
    }

    private static void loadAndSaveImage(final String url, final Context context) {
        ImageUtils.loadBitmapAsync(context, Uri.parse(url), new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    // 保存网络图片到本地
                    new SaveBitmapTask(context, url, getSaveDirectory()).execute(bitmap);
                }
            }
        });
    }

    /**
     * Runs on SaveBitmapTask's worker thread. The same URL always maps to the same name, so saving
     * it again overwrites the earlier PNG. The bitmap is recycled at the end whatever the outcome,
     * so callers must not use it after handing it over.
     */
    private static void saveBitmapToFile(Context context, Bitmap bitmap, String fileName, String dir) {
        if (bitmap != null) {
            File sdFile = new File(dir);
            if (!sdFile.exists() || !sdFile.isDirectory()) {
                sdFile.mkdirs();
            }
            File file = new File(dir, generateFileName(fileName) + ".png");
            try {
                BufferedOutputStream fout = new BufferedOutputStream(new FileOutputStream(file));
                boolean saved;
                try {
                    saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                    fout.flush();
                } finally {
                    fout.close();
                }
                // Scanning and the success toast happen only when compress reports success; a
                // false result produces no message.
                if (saved) {
                    scanMediaFile(context, file);
                    if (context instanceof Activity) {  // 如果是Activity提示用户
                        ToastUtils.show(context, "保存成功");
                    }
                }
            } catch (FileNotFoundException e) {
                Logger.d(e.getMessage());
                if (context instanceof Activity) {
                    ToastUtils.show(context, "保存失败");
                }
            } catch (IOException e) {
                Logger.d(e.getMessage());
                if (context instanceof Activity) {
                    ToastUtils.show(context, "保存失败");
                }
            } finally {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * Without this broadcast, gallery apps may not list the new file until the media scanner next
     * indexes storage.
     */
    public static void scanMediaFile(final Context context, final File file) {
        if (context == null || file == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    private static class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        private final Context context;
        private final Uri uri;
        private BitmapCallback callback;

        public LoadBitmapTask(Context context, Uri uri, BitmapCallback callback) {
            this.uri = uri;
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap = null;
            try {
                InputStream stream;
                // Any scheme starting with "http", https included, is read through java.net.URL. A
                // URI with no scheme throws here, which is caught below and yields a null bitmap.
                if (uri.getScheme().startsWith("http") || uri.getScheme().startsWith("https")) {
                    stream = new URL(uri.toString()).openStream();
                } else {
                    stream = context.getContentResolver().openInputStream(uri);
                }

                if (stream != null) {
                    // A decode failure yields a null bitmap.
                    bitmap = BitmapFactory.decodeStream(stream);
                    stream.close();
                }
            } catch (Exception e) {
                Logger.d("ImageUtils", "[asyncLoadImage]BitmapFactory-->" + e.getMessage());
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The callback fires even when loading failed, with a null bitmap, so callers must
            // check it; loadAndSaveImage does.
            callback.onBitmapLoaded(bitmap);
        }
    }

    /**
     * doInBackground always returns null, so onPostExecute receives null and no saved file is
     * passed back to the caller.
     */
    static class SaveBitmapTask extends AsyncTask<Bitmap, Void, File> {

        private String fileName;
        private Context context;
        private String directory;

        public SaveBitmapTask(Context context, String fileName, String directory) {
            this.fileName = fileName;
            this.context = context;
            this.directory = directory;
        }

        @Override
        protected File doInBackground(Bitmap... bitmap) {
            saveBitmap(bitmap);
            return null;
        }

        protected File saveBitmap(Bitmap... bitmaps) {
            saveBitmapToFile(context, bitmaps[0], fileName, directory);
            return null;
        }

        @Override
        protected void onPostExecute(File file) {
            handleSavedFile(file);
        }

        protected void handleSavedFile(File file) {
            super.onPostExecute(file);
        }
    }

    /**
     * An empty string gives the current time in milliseconds as the name. Any other string gives
     * PasswordEncoder.md5 of it, so one URL always gives one name.
     */
    public static String generateFileName(String uriString) {
        return StringUtils.isEmpty(uriString) ? System.currentTimeMillis() + "" : PasswordEncoder.md5(uriString);
    }
}
