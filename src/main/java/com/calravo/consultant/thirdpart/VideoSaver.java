/*
 * Saves a video from a URL into the image save directory under a name generated from the URL plus
 * .mp4. If that file already exists it is reused; otherwise the video is downloaded through OkHttp
 * while a loading dialog shows. When ShareData's video operation type is 1, the saved file is then
 * offered to WeChat with an ACTION_SEND intent, and a toast is posted through a Handler if WeChat
 * is missing. VideoSaveCallback hears whether the save succeeded or failed.
 */
package com.calravo.consultant.thirdpart;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calravo.consultant.base.network.okhttp.callback.FileDownloadCallback;
import com.calravo.consultant.base.network.okhttp.client.OkHttpClientHolder;
import com.calravo.consultant.domain.ShareData;
import com.calravo.consultant.utils.ImageUtils;
import com.calravo.consultant.utils.ScreenAppUtils;
import com.calravo.consultant.widget.LoadingDialog;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

/**
 * @ClassName VideoSaver
 */
public class VideoSaver {
    private Context context;
    private ShareData shareData;
    private VideoSaveCallback callback;

    /**
     * shareData and callback may be null, and every use checks them first.
     */
    public VideoSaver(Context context, ShareData shareData, VideoSaveCallback callback) {
        this.context = context;
        this.shareData = shareData;
        this.callback = callback;
    }

    /**
     * Created on the first download that has a context and reused for later downloads by this
     * saver.
     */
    LoadingDialog progressDialog;

    /**
     * 保存视频
     */
    public void saveVideo(String url) {
        // A null or empty URL returns without any callback. The file name depends only on the URL,
        // so a second call for the same URL finds the saved file and skips the download.
        if (!StringUtils.isEmpty(url)) {
            File imageDir = new File(ImageUtils.getSaveDirectory());
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            // Must match the directory and name given to FileDownloadCallback in downloadVideo, or
            // a saved video would not be found here. A generated name n gives <save dir>/n.mp4.
            File targetFile = new File(imageDir + "/" + ImageUtils.generateFileName(url) + ".mp4");
            // For a file that is already present, the WeChat share runs before the success
            // callback. After a fresh download the order is reversed.
            if (targetFile.exists()) {
                if (shareData != null && shareData.getVideoOperationType() == 1) {
                    shareToWeChat(context, targetFile);
                }
                if (callback != null) {
                    callback.onVideoSavedSuccess();
                }
            } else {
                downloadVideo(url);
            }
        }
    }

    public void downloadVideo(String url) {
        // Each outcome dismisses the dialog shown in onBefore and calls the callback once. A null
        // file or onError reports failure; a non-null file reports success.
        OkHttpClientHolder.get().url(url).build().execute(new FileDownloadCallback(ImageUtils.getSaveDirectory(), ImageUtils.generateFileName(url) + ".mp4") {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                if (context != null) {
                    if (progressDialog == null) {
                        progressDialog = new LoadingDialog(context);
                    }
                }
                if (progressDialog != null) {
                    progressDialog.show(false, "正在保存视频...");
                }
            }

            @Override
            public void onResponse(File file, int id) {
                if (file == null) {
                    ToastUtils.show(context, "下载失败, 请重试");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (callback != null) {
                        callback.onVideoFailed();
                    }
                } else {
                    ToastUtils.show(context, "保存到相册成功");
                    ImageUtils.scanMediaFile(context, file);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (callback != null) {
                        callback.onVideoSavedSuccess();
                    }
                    if (shareData != null && shareData.getVideoOperationType() == 1) {
                        shareToWeChat(context, file);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (callback != null) {
                    callback.onVideoFailed();
                }
                ToastUtils.show(context, "下载失败, 请重试");
            }
        });
    }

    /**
     * A no-argument Handler is bound to the looper of the thread that creates this VideoSaver.
     * what 1 shows msg.obj as a short toast; other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (context != null) {
                        Toast.makeText(context, (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * share to wechat
     */
    public void shareToWeChat(Context context, File shareFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));

        if (ScreenAppUtils.isWeixinInstalled(getContext())) {
            intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            context.startActivity(intent);
        } else {
            Message message = Message.obtain();
            message.what = 1;
            message.obj = "微信未安装";
            handler.sendMessage(message);
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Reports the outcome of saveVideo or downloadVideo. A cached file counts as success without
     * any download.
     */
    public static interface VideoSaveCallback {
        public void onVideoSavedSuccess();

        public void onVideoFailed();
    }

}
