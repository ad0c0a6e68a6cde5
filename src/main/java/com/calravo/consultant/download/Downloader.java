/*
 * Downloads a URL into a given directory and file name through the shared HTTP client, passing the
 * saved file or the failure to an optional caller callback.
 */
package com.calravo.consultant.download;

import com.calravo.consultant.base.network.okhttp.callback.FileDownloadCallback;
import com.calravo.consultant.base.network.okhttp.client.OkHttpClientHolder;
import com.calravo.core.utils.log.Logger;
import com.facebook.common.file.FileUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public class Downloader {

	public static void download(final String url, final String dir,
			final String fileName, final DownloadCallback callback) {
		OkHttpClientHolder.get().url(url).build().execute(new FileDownloadCallback(dir, fileName) {

			@Override
			public void onResponse(File file, int id) {
				// A null callback is allowed; results are then dropped.
				if(callback!=null){
					callback.onSuccess(file, id);
				}
			}

			@Override
			public void onError(Call call, Exception e, int errornum) {
				if(callback!=null){
					callback.onFailure(call, e, errornum);
				}
			}

			@Override
			public void onBefore(Request request, int id) {
				super.onBefore(request, id);
				// Before the request goes out, the directory tree and an empty target file are
				// created; any failure here is only logged and the download still proceeds.
				try {
					File directory=new File(dir);
					FileUtils.mkdirs(directory);
					File file = new File(directory, fileName);
					if (!file.exists()) {
						file.createNewFile();
					}
				} catch (Exception e) {
					if (e != null) {
						Logger.e(e.getMessage());
					}
				}
			}
		});
	}
	
	public interface DownloadCallback{
		public void onSuccess(File file, int id) ;
		public void onFailure(Call call, Exception e, int errornum);
	}

}
