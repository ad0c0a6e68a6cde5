/*
 * Downloads a list of image URLs into one shared directory and, once every download has reported
 * back, either signals an error or shares all files in that directory to the WeChat timeline.
 * startShare starts one asynchronous download per image, and each success or failure callback goes
 * through onImageDone, which counts finished and failed downloads in instance fields. Only the
 * callback that brings finished up to the total decides the outcome. reset() must therefore run
 * before each new batch, to zero the counters and to clear the previous batch's files, which
 * shareToTimeline would otherwise send as well.
 */
package com.calravo.consultant.thirdpart;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import com.calravo.consultant.R;
import com.calravo.consultant.config.CacheCleaner;
import com.calravo.consultant.download.Downloader;
import com.calravo.consultant.utils.JsonUtils;
import com.calravo.consultant.utils.ScreenAppUtils;
import com.calravo.core.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 多图分享: 把图片下载到分享目录, 再一起分享到微信朋友圈.
 * 一键分享模式下图片全部下载成功后直接分享, 并通过ShareListener回调结果.
 */
public class MutiShareHelper {
    /**
     * Every helper writes to and shares from this one directory, so a batch's files stay there
     * until reset() clears it.
     */
    public static String shareDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/calravo/share/";

    private final Activity activity;
    private final boolean oneKeyShare;
    private ShareListener listener;
    /**
     * Counts successes and failures together; onImageDone compares it with the image count to find
     * the last callback.
     */
    private int finished;
    private int failed;

    public MutiShareHelper(Activity activity, boolean oneKeyShare) {
        this.activity = activity;
        this.oneKeyShare = oneKeyShare;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * 清空分享目录中上一次的图片
     */
    public void reset() {
        finished = 0;
        failed = 0;
        CacheCleaner.clearDirectory(shareDir);
    }

    public MutiShareData parseShareData(String json) {
        return JsonUtils.fromJson(json, MutiShareData.class);
    }

    public void startShare(final MutiShareData shareData) {
        final List<String> images = shareData.getImages();
        if (images == null || images.isEmpty()) {
            if (listener != null) {
                listener.onErrorListNull();
            }
            return;
        }
        for (int i = 0; i < images.size(); i++) {
            // Names follow list position, so the third URL becomes "2.jpg" and no two URLs in a
            // batch share a file name.
            final String fileName = i + ".jpg";
            Downloader.download(images.get(i), shareDir, fileName, new Downloader.DownloadCallback() {
                @Override
                public void onSuccess(File file, int id) {
                    onImageDone(shareData, images.size(), true);
                }

                @Override
                public void onFailure(Call call, Exception e, int errornum) {
                    // Removes any partly written file so the share step, which takes every file in
                    // the directory, does not send it.
                    new File(shareDir, fileName).delete();
                    onImageDone(shareData, images.size(), false);
                }
            });
        }
    }

    /**
     * Example with three images where the second fails: the three calls bring finished to 1, 2 and
     * 3 and failed to 1. Only the third call passes the check; it sees failed > 0 and calls
     * onEveryImageError without sharing. With no failures and oneKeyShare set, it shares and then
     * calls onAllImageSuccess.
     */
    private void onImageDone(MutiShareData shareData, int total, boolean success) {
        failed += success ? 0 : 1;
        if (++finished < total) {
            return;
        }
        if (failed > 0) {
            if (listener != null) {
                listener.onEveryImageError();
            }
            return;
        }
        if (oneKeyShare) {
            // The images sent are whatever files the directory holds at this moment, and the
            // description travels as the "Kdescription" extra.
            shareToTimeline(activity, shareData.getDescription(), getCacheDir());
        }
        if (listener != null) {
            listener.onAllImageSuccess();
        }
    }

    public File getCacheDir() {
        return new File(shareDir);
    }

    /**
     * 把目录中的图片和文字一起分享到微信朋友圈
     */
    public void shareToTimeline(Activity activity, String description, File cacheDir) {
        // When ScreenAppUtils reports the app as missing, only a toast is shown and no intent is
        // built.
        if (!ScreenAppUtils.isWeixinInstalled(activity)) {
            ToastUtils.show(activity, R.string.wx_not_install);
            return;
        }
        ArrayList<Uri> images = new ArrayList<>();
        File[] files = cacheDir.listFiles();
        // listFiles returns null when the directory is missing or unreadable; the null check then
        // leaves the list empty.
        for (int i = 0; files != null && i < files.length; i++) {
            // URIs come from the FileProvider registered under "<package>.fileprovider". Its
            // configured paths must cover this directory, or getUriForFile throws
            // IllegalArgumentException.
            images.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", files[i]));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, images);
        intent.putExtra("Kdescription", description);
        // Lets the receiving app read the content URIs without holding storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    public interface ShareListener {
        void onAllImageSuccess();

        void onEveryImageError();

        void onErrorListNull();
    }
}
