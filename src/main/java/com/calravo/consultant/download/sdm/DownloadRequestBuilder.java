/*
 * Builds and enqueues a system DownloadManager request from chained setters, then tracks it per
 * download id. start fills in defaults for the file name and headers, enqueues the request and
 * makes sure the completion receiver is registered. When a listener is given, start also stores it
 * in DownloadRegistry and watches the downloads provider to post progress to it on the main
 * thread. Final success or failure is delivered by DownloadBroadcastReceiver, which reuses the
 * query helpers here. withContext has to be called before start or any query, since every system
 * call goes through that context.
 */
package com.calravo.consultant.download.sdm;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calravo.core.utils.log.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * download manager builder
 *
 */
public final class DownloadRequestBuilder {
	private String url;
	private String fileName;
	private String title;
	private String description;
	private String mimeType;
	private Map<String, String> headers;
	private boolean scanByMediaScanner;
	/**
	 * Sent as the metered-network permission only on API 16 and later.
	 */
	private boolean allowedOverMetered = true;
	private int visibility = DownloadManager.Request.VISIBILITY_VISIBLE;

	private Context context;

	/**
	 * Subdirectory of the app's external files directory, used when the file name carries no path.
	 */
	private String destinationDirectory = "downloads";
	private Handler handler;// 通知progress事件
	private static Context receiverContext;// 已注册下载广播的Context

	/**
	 * Created lazily on the main looper; progress callbacks are posted through it so listeners run
	 * on the main thread.
	 */
	public Handler getHandler() {
		if (handler == null){
			this.handler = new Handler(Looper.getMainLooper());
		}
		return this.handler;
	};

	private DownloadRequestBuilder() {

	}

	public static DownloadRequestBuilder create() {
		return new DownloadRequestBuilder();
	}

	public DownloadRequestBuilder withContext(Context context) {
		// Only the application context is kept, which is also what registerReceiver compares to
		// avoid registering twice.
		this.context = context.getApplicationContext();
		return this;
	}

	public DownloadRequestBuilder setUrl(String url) {
		this.url = url;
		return this;
	}

	/**
	 * 如果fileName包含了文件路径,则dest就是文件的完整路径;
	 * 
	 * @param fileName
	 * @return
	 */
	public DownloadRequestBuilder setFileName(String fileName) {
		this.fileName = fileName;
		return this;
	}

	public DownloadRequestBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public DownloadRequestBuilder setDescription(String description) {
		this.description = description;
		return this;
	}

	public DownloadRequestBuilder setVisibility(int visibility) {
		this.visibility = visibility;
		return this;
	}

	public DownloadRequestBuilder setHeaders(Map<String, String> headers) {
		this.headers = headers;
		return this;
	}

	public DownloadRequestBuilder setMimeType(String mimeType) {
		this.mimeType = mimeType;
		return this;
	}

	/**
	 * Enqueues the download and returns its id. The receiver is registered once per application
	 * context.
	 */
	public long start(DownloadRegistry.DownloadListener2 listener) {
		DownloadManager downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
		final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		if (TextUtils.isEmpty(fileName)) {
			this.fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		}
		// A bare name goes into destinationDirectory under the app's external files directory; a
		// name containing a separator is taken as a full file path.
		if (!fileName.contains(File.separator)) {
			// add file name
			request.setDestinationInExternalFilesDir(context, destinationDirectory, fileName);
		} else {
			request.setDestinationUri(Uri.fromFile(new File(fileName)));
		}
		// 设置可用网络
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			request.setAllowedOverMetered(allowedOverMetered);
		}
		if (headers == null) {
			headers = new HashMap<String, String>();
			// Default headers are used only if none were set; a Content-Range starting at byte 0
			// asks for the whole file, and identity encoding keeps the body as the file itself, since
			// the download manager saves it undecoded.
			headers.put("Content-Range", "bytes 0-");
			headers.put("Accept-Encoding", "identity");
		}
		// Entries with a null or empty key are skipped; values are passed as they are.
		for (Map.Entry<String, String> item : headers.entrySet()) {
			if (item != null && !TextUtils.isEmpty(item.getKey())) {
				request.addRequestHeader(item.getKey(), item.getValue());
			}
		}
		if (!TextUtils.isEmpty(title)) {
			request.setTitle(title);
		}
		if (!TextUtils.isEmpty(description)) {
			request.setDescription(description);
		}
		request.setNotificationVisibility(visibility);
		request.setMimeType(mimeType);

		// 允许被MediaScanner扫描
		if (scanByMediaScanner) {
			request.allowScanningByMediaScanner();
		}

		long downloadId = downloadManager.enqueue(request);
		// The receiver is registered even without a listener, so a notification click still opens
		// the downloads list.
		registerReceiver();
		if (listener != null) {
			DownloadRegistry.getInstance().register(downloadId, listener);
			// Progress is observed only for downloads that have a listener.
			observeProgress(downloadId);
		}
		return downloadId;
	}

	// 观察下载进度
	private void observeProgress(final long id) {
		final ContentResolver resolver = context.getContentResolver();
		if (resolver == null) {
			return;
		}
		// Observes every app download, so each change triggers a query for this id. The observer
		// unregisters itself at the first change after the id is unregistered.
		resolver.registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, new ContentObserver(null) {
			@Override
			public void onChange(boolean selfChange) {
				super.onChange(selfChange);
				Logger.d("downlod-progressbefore");
				if (DownloadRegistry.getInstance().getListener(id) == null) {
					resolver.unregisterContentObserver(this);
					return;
				}
				Logger.d("downlod-progress!= null");
				final int[] data = queryProgress(id);
				// A -1 in the byte counts means no row was found or a count is not known yet, so
				// nothing is sent.
				if (data[0] == -1 || data[1] == -1 || data[2] == -1) {
					return;
				}
				// Checked again because the receiver may have removed the listener while the query
				// ran.
				if (DownloadRegistry.getInstance().getListener(id) == null)
					return;
				getHandler().post(new Runnable() {

					@Override
					public void run() {
						// Fetched once more on the main thread, where the post runs after the
						// final broadcast may already have removed it.
						DownloadRegistry.DownloadListener2 listener = DownloadRegistry.getInstance().getListener(id);
						if (listener != null) {
							// Percent is bytes so far over total, e.g. 512 of 2048 bytes gives 25.
							listener.onProgress(id, data[0], data[1], (int) ((data[0] * 1.0f / data[1]) * 100));
						}
					}
				});

			}

			@Override
			public void onChange(boolean selfChange, Uri uri) {
				super.onChange(selfChange, uri);
			}
		});
	}

	/**
	 * The static field is shared by all builders, so after the first start, later builders with
	 * the same application context skip registration.
	 */
	private void registerReceiver() {
		// 监听下载完成的广播
		if (receiverContext == context) {
			return;
		}
		receiverContext = context;
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
		context.registerReceiver(new DownloadBroadcastReceiver(), filter);
	}

	/**
	 * Returns bytes so far, total bytes and status for the id, read from the first row; with no
	 * row the result stays at -1, -1, 0.
	 */
	public int[] queryProgress(long id) {
		int[] progress = { -1, -1, 0 };
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(id);
		if (query != null) {
			DownloadManager downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
			Cursor cursor = null;
			try {
				cursor = downloadManager.query(query);
				if (cursor != null && cursor.moveToFirst()) {
					progress[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
					progress[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
					progress[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}
		return progress;
	}

	/**
	 * 0 is not a DownloadManager status constant, so it marks a missing row.
	 */
	public int getStatus(long id) {
		int[] data = queryProgress(id);
		return data[2];
	}

	/**
	 * Returns the local path of the downloaded file, or null when there is no row or no local URI
	 * yet.
	 */
	public String getLocalFilename(long id) {
		Cursor cursor = null;
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(id);
		String filepath = null;
		if (query != null) {
			DownloadManager downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
			try {
				cursor = downloadManager.query(query);
				if (cursor != null && cursor.moveToFirst()) {
					// COLUMN_LOCAL_FILENAME throws for apps targeting N+; the local URI holds the same path
					String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					filepath = localUri == null ? null : Uri.parse(localUri).getPath();
				}
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		return filepath;
	}

	/**
	 * Returns the reason column as text, or an empty string when the service, cursor or row is
	 * missing.
	 */
	public String getFailureReason(long downloadId) {
        String reason = "";
        DownloadManager manager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return "";
        }

        DownloadManager.Query query = new DownloadManager.Query();
        if (query == null) {
            return "";
        }

        query.setFilterById(downloadId);

        Cursor cursor = manager.query(query);
        if (cursor == null) {
            return "";
        }

        try {
            if (cursor.moveToFirst()) {
                reason = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
            } else {
                return "";
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return reason;
	};


}
