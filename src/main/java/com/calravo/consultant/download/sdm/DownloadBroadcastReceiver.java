/*
 * Turns download manager broadcasts into listener calls. On a completion it looks up the
 * download's status, notifies the listener registered for that id in DownloadRegistry, and removes
 * the listener once the outcome is final. A notification click opens the system downloads list.
 * Status and failure reason are read through a DownloadRequestBuilder bound to the receiving
 * context.
 */
package com.calravo.consultant.download.sdm;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * downloadManager 的广播接收器
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver {
    public DownloadBroadcastReceiver() {
        super();
    }

    /**
     * 处理广播
     *
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == context) {
            return;
        }

        if (null == intent) {
            return;
        }

        // 下载完成广播
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // -1 is the default for a missing id extra, so such broadcasts are ignored.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.d("DownloadManager", "receive download broadcastReceiver. downloadId:" + downloadId);
            if (-1 != downloadId) {
                DownloadRequestBuilder manager = DownloadRequestBuilder.create().withContext(context);
                // getStatus reports 0 when the query finds no row for the id, which is the case
                // taken below as a cancel.
                int status = manager.getStatus(downloadId);
                String failReason = "";
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    Log.d("DownloadManager", "download success.");
                    // The listener is removed only after a success, failure or cancel; a paused or
                    // pending download keeps its listener, so later progress and the final
                    // broadcast still reach it.
                    if (DownloadRegistry.getInstance().getListener(downloadId) != null) {
                        DownloadRegistry.getInstance().getListener(downloadId).onComplete(downloadId);
                        DownloadRegistry.getInstance().unregister(downloadId);
                    }
                } else if (status == DownloadManager.STATUS_FAILED) {
                    // The reason is the download's reason column read as text, or empty when no
                    // row is found.
                    failReason = manager.getFailureReason(downloadId);
                    Log.d("DownloadManager", "download failed.");
                    if (DownloadRegistry.getInstance().getListener(downloadId) != null) {
                        DownloadRegistry.getInstance().getListener(downloadId).onFailed(downloadId, failReason);
                        DownloadRegistry.getInstance().unregister(downloadId);
                    }

                } else if (status == DownloadManager.STATUS_PAUSED) {
                    Log.d("DownloadManager", "download paused.");
                } else if (status == DownloadManager.STATUS_PENDING) {
                    Log.d("DownloadManager", "download pending.");
                } else if (status == 0) {
                    Log.d("DownloadManager", "download cancel.");
                    if (DownloadRegistry.getInstance().getListener(downloadId) != null) {
                        DownloadRegistry.getInstance().getListener(downloadId).onFailed(downloadId, "user cancel.");
                        DownloadRegistry.getInstance().unregister(downloadId);
                    }
                } else {
                    Log.d("DownloadManager", "unknown error.");
                }

            }
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            Log.d("DownloadManager", "download notification clicked.");
            // 点击通知栏
            Intent i = new Intent();
            i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // NEW_TASK is required because the receiver's context is not an activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
