/*
 * Hands url, tag, form params, headers, file parts and options to PostRequest when build is
 * called.
 */
package com.calravo.consultant.base.network.okhttp.builder;

import com.calravo.consultant.base.network.okhttp.request.PostRequest;
import com.calravo.consultant.base.network.okhttp.request.Request2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PostRequestBuilder extends RequestBuilder<PostRequestBuilder> {
	private List<FileInput> fileInputs = new ArrayList<FileInput>();

	public Request2 build() {

		return new PostRequest(url, tag, params, headers, fileInputs, options)
				.build();
	}

	/**
	 * Stores the given map itself, replacing any earlier params, and returns this for chaining.
	 */
	public PostRequestBuilder setParams(Map<String, String> params) {
		this.params = params;
		return this;
	}

	/**
	 * One file part: the form field name, the filename sent and the local file.
	 */
	public static class FileInput {
		public String key;
		public String filename;
		public File file;

		@Override
		public String toString() {
			return "FileInput{" + "key='" + key + '\'' + ", filename='"
					+ filename + '\'' + ", file=" + file + '}';
		}
	}

}
