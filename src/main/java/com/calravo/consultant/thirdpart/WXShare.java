/*
 * Shares ShareData to WeChat, either as a web page with an optional thumbnail (type 0) or as an
 * image (type 1), to a chat via share or to the timeline via shareToTimeline. Both entries store
 * the scene and data in fields. A type-0 share with no image URL is scheduled directly. Otherwise
 * the image is first downloaded on an AsyncTask to a fixed file in external storage, its path is
 * stored as the local image, and then the send is scheduled. scheduleShare waits out the text
 * dialog's remaining time on a Timer. sendToWeChat then builds the SDK request, sends it and
 * dismisses the dialog. Toasts go through a Handler so they can be raised from the Timer thread.
 */
package com.calravo.consultant.thirdpart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calravo.consultant.R;
import com.calravo.consultant.domain.ShareData;
import com.calravo.consultant.utils.FileUtils2;
import com.calravo.consultant.utils.cookie.NetworkUtils;
import com.calravo.consultant.widget.DelayedDialog;
import com.calravo.core.utils.app.AppUtils;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName WXShare
 */
public class WXShare {
    private Context context;

    /**
     * Created on the first share that asks for the text dialog and reused after that.
     * scheduleShare reads its remaining time, and sendToWeChat dismisses it.
     */
    private DelayedDialog textDialog;

    /**
     * Thumbnails are scaled to exactly 150 by 150 pixels, ignoring the source's aspect ratio.
     */
    private final int thumbSize = 150; // 定义缩略图大小

    /**
     * Set by share or shareToTimeline, but read by sendToWeChat only when the scheduled send runs,
     * so it holds the scene of the latest call.
     */
    private int sceneType = -1;

    /**
     * The download task writes the local image path onto this object before the send.
     */
    private ShareData shareData;

    private final int dialogDelayMs = 1000;


    public WXShare(Context context) {
        this.context = context;
    }

    /**
     * Null data does nothing, and offline shows the no-network toast. Online, the dialog is shown
     * if the data asks for it. Then type 0 with no image URL is scheduled directly, type 0 with an
     * image and type 1 download first, and other types do nothing.
     */
    public void share(ShareData shareData) {
        if (shareData != null) {
            sceneType = 1;
            this.shareData = shareData;
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (context != null && shareData.isShowTextDialoag()) {
                    if (textDialog == null) {
                        textDialog = new DelayedDialog(context);
                    }
                    textDialog.show(2000l);
                }
                if (shareData.getType() == 0) {
                    if (StringUtils.isEmpty(shareData.getImgUrl())) {
                        scheduleShare(shareData);
                    } else {
                        downloadImage(shareData.getImgUrl());
                    }
                } else if (shareData.getType() == 1) {
                    downloadImage(shareData.getImgUrl());
                }
            } else {
                if (context != null) {
                    showToast(context.getResources().getString(R.string.toast_no_network));
                }
            }
        }
    }

    /**
     * 显示toast
     */
    private void showToast(String content) {
        // Goes through handler so that callers on the Timer thread can show toasts. The message's
        // what stays 0, which handleMessage does not check.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.obj = content;
            handler.sendMessage(msg);
        }
    }

    /**
     * 定时分享逻辑
     */
    private void scheduleShare(final ShareData shareData) {
        // A fresh Timer is made per send and cancelled inside its own task after the single run.
        // The delay is the dialog's remaining time, or 0 when there is no dialog or the remainder
        // is negative. For example, -200 becomes 0, while 800 waits 800 ms.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                sendToWeChat(shareData);
                timer.cancel();
            }
        };
        long delayMs = textDialog == null ? 0 : textDialog.getRemainingTime();
        if (textDialog == null || delayMs < 0) {
            delayMs = 0;
        }
        timer.schedule(task, delayMs);
    }

    /**
     * Same flow as share, except the text dialog is never shown here. scheduleShare still waits on
     * a dialog left over from an earlier share call, if there is one.
     */
    public void shareToTimeline(ShareData shareData) {
        if (shareData != null) {
            // sceneType 1 is the chat session, 2 the timeline; toWXScene maps them to WeChat's
            // scenes. Any other value gives -1.
            sceneType = 2;
            this.shareData = shareData;
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (shareData.isShowTextDialoag()) {

                }
                if (shareData.getType() == 0) {
                    if (StringUtils.isEmpty(shareData.getImgUrl())) {
                        scheduleShare(shareData);
                    } else {
                        downloadImage(shareData.getImgUrl());
                    }
                } else if (shareData.getType() == 1) {
                    downloadImage(shareData.getImgUrl());
                }
            } else {
                if (context != null) {
                    showToast(context.getResources().getString(R.string.toast_no_network));
                }
            }
        }
    }

    private boolean isWeChatInstalled() {
        return AppUtils.isAppInstalled(context, "com.tencent.mm");
    }

    /***
     * 把图片转换为jpg格式的字节数组，并回收原图
     */
    private byte[] toJpegBytes(Bitmap bitmap) {
        // The argument is recycled, so callers must not use it afterwards. Quality 100 means no
        // size limit is applied here.
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos); // 转换为jpg格式的压缩
        bitmap.recycle();
        byte[] byteArray = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    /**
     * Gives "webpage" or "img" followed by the current time in milliseconds; a null type gives the
     * time alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    private void downloadImage(String url) {
        // download image
        new WXShareImageTask().execute(url);
    }

    /**
     * Runs on the Timer thread when reached through scheduleShare. It rechecks the network and the
     * WeChat install at send time. The dialog is dismissed after the type branches; the early
     * returns in the type-1 branch leave it showing.
     */
    public void sendToWeChat(final ShareData shareData) {
        if (shareData != null) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (isWeChatInstalled()) {
                    if (shareData.getType() == 0) {
                        final String url = shareData.getUrl();
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = url;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = shareData.getTitle();
                        msg.description = shareData.getDes();
                        // The thumbnail comes from the downloaded local image. With no image, or
                        // a file that does not decode, the page is sent without a thumbnail.
                        Bitmap bitmap = shareData.getLocalImgUrl() == null ? null
                                : BitmapFactory.decodeFile(shareData.getLocalImgUrl());
                        if (bitmap != null) {
                            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap,
                                    thumbSize, thumbSize, true);
                            // The page thumbnail first goes through compressBitmap, which
                            // re-encodes until its JPEG is 32 KB or less. toJpegBytes then encodes
                            // the result again at quality 100.
                            msg.thumbData = toJpegBytes(compressBitmap(thumbBitmap));
                        }
                        SendMessageToWX.Req request = new SendMessageToWX.Req();
                        request.transaction = buildTransaction("webpage");
                        request.message = msg;
                        request.scene = toWXScene(sceneType);
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(context,
                                ShareConfig.getWxAppId(), true);
                        wxapi.sendReq(request);
                        // thumbData already holds the encoded bytes, so the full-size decode can
                        // be recycled after sending.
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    } else if (shareData.getType() == 1) {
                        WXImageObject imgObj = new WXImageObject();
                        // The SDK reads the image from a local file: the downloaded copy.
                        imgObj.imagePath = shareData.getLocalImgUrl();
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        // An image message needs a local file that decodes, to make its thumbnail.
                        // Without one nothing is sent and no toast is shown.
                        if (shareData.getLocalImgUrl() == null) {
                            return;
                        }
                        Bitmap bmp = BitmapFactory.decodeFile(shareData.getLocalImgUrl());
                        if (bmp == null) {
                            return;
                        }
                        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bmp,
                                thumbSize, thumbSize, true);
                        // Unlike the web page branch, this thumbnail is not passed through
                        // compressBitmap.
                        msg.thumbData = toJpegBytes(thumbBitmap);
                        SendMessageToWX.Req request = new SendMessageToWX.Req();
                        request.transaction = buildTransaction("img");
                        request.message = msg;
                        request.scene = toWXScene(sceneType);
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(context,
                                ShareConfig.getWxAppId(), true);
                        wxapi.sendReq(request);
                        bmp.recycle();
                    }
                } else {
                    if (context != null) {
                        showToast(context.getResources().getString(R.string.wx_not_install));
                    }
                }
            } else {
                if (context != null) {
                    showToast(context.getResources().getString(R.string.toast_no_network));
                }
            }
            if (shareData.isShowTextDialoag() && textDialog != null && textDialog.isShowing()) {
                textDialog.dismiss();
            }
        }
    }

    /**
     * Downloads the share image off the main thread and hands the path, or null, to
     * onImageDownloaded on the main thread.
     */
    private class WXShareImageTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return downloadImage(params);
        }

        @Override
        protected void onPostExecute(String filePath) {
            onImageDownloaded(filePath);
        }

        /**
         * Every download overwrites the same wxshare.jpg file. A MalformedURLException or
         * IOException is printed and gives null.
         */
        protected String downloadImage(String... params) {
            String urlString = params[0];
            String fileName = "wxshare.jpg";
            File dir = Environment.getExternalStorageDirectory();
            String path = new File(dir, fileName).getAbsolutePath();
            URL url;
            try {
                url = new URL(urlString);
                FileUtils2.writeStreamToFile(url.openStream(), path);
                return path;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * when the image is downloaded
         */
        protected void onImageDownloaded(String filePath) {
            super.onPostExecute(filePath);
            if (filePath == null) {
                ToastUtils.show(context, "图片无法获取，分享失败");
            } else {
                // Stores the path on the ShareData that sendToWeChat reads through getLocalImgUrl,
                // then sends once the dialog wait is over.
                shareData.setLocalImgUrl(filePath);
                scheduleShare(shareData);
            }
        }
    }

    /**
     * 压缩图片到32kb以内
     */
    public static Bitmap compressBitmap(Bitmap inBitmap) {
        // Encodes once at quality 100, then keeps re-encoding at 90, 80 and so on while the size
        // in whole kilobytes is over 32. The size uses integer division: 33,000 bytes gives 32 and
        // stops, while 40,000 bytes gives 39 and retries at 90. The result is a new bitmap decoded
        // from the last encoding.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        inBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        while (baos.toByteArray().length / 1024 > 32) { // 循环判断如果压缩后图片是否大于32kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            inBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
    }

    private int toWXScene(int sceneType) {
        switch (sceneType) {
            case 1:
                return SendMessageToWX.Req.WXSceneSession;
            case 2:
                return SendMessageToWX.Req.WXSceneTimeline;
            default:
                break;
        }
        return -1;
    }

    /**
     * 显示toast的handler
     */
    Handler handler = new Handler() {

        // Bound to the looper of the thread that creates WXShare. Every message is shown as a long
        // toast, so obj must be a String.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (context != null) {
                Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
            }
        }

    };
}
