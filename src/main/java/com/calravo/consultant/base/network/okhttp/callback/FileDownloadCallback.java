/*
 * Callback whose parse step streams the response body into a file at dir/fileName and hands that
 * File to onResponse.
 */
package com.calravo.consultant.base.network.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Writes the response body to dir/fileName and answers with that file.
 */
public abstract class FileDownloadCallback extends ResponseCallback<File> {

	private final String dir;
	private final String fileName;

	public FileDownloadCallback(String dir, String fileName) {
		this.dir = dir;
		this.fileName = fileName;
	}

	@Override
	public File parseNetworkResponse(Response response, int id) throws Exception {
		File folder = new File(dir);
		// If creating the directories fails, opening the output stream below throws, and Request2
		// reports that through onError.
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File file = new File(folder, fileName);
		InputStream in = response.body().byteStream();
		// An existing file with the same name is truncated and overwritten.
		FileOutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int len;
			// Copies in 8 KB chunks until read returns -1, so the body is never held whole in
			// memory.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} finally {
			// Both streams are closed even when a read or write throws midway.
			out.close();
			in.close();
		}
		return file;
	}
}
