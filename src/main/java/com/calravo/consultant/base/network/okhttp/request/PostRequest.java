/*
 * POST variant that chooses its body by whether files were attached. With none, params are sent as
 * a url-encoded form. With any, params and files go into one multipart/form-data body.
 */
package com.calravo.consultant.base.network.okhttp.request;

import com.calravo.consultant.base.network.okhttp.builder.PostRequestBuilder;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST: a form body, or a multipart body when files are added.
 */
public class PostRequest extends BaseRequest {

	/**
	 * A null list and an empty list are both treated as no files.
	 */
	private final List<PostRequestBuilder.FileInput> files;

	public PostRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
			List<PostRequestBuilder.FileInput> files, int options) {
		super(url, tag, params, headers, options);
		this.files = files;
	}

	@Override
	protected Request buildRequest(Request.Builder builder) {
		RequestBody body;
		// For example, params {a=1, b=2} and no files give the form body "a=1&b=2".
		if (files == null || files.isEmpty()) {
			FormBody.Builder form = new FormBody.Builder();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					form.add(entry.getKey(), entry.getValue());
				}
			}
			body = form.build();
		} else {
			// FORM type makes the body multipart/form-data, which is needed for file parts.
			MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					multipart.addFormDataPart(entry.getKey(), entry.getValue());
				}
			}
			for (PostRequestBuilder.FileInput input : files) {
				// Each file becomes a part named input.key with input.filename, sent as
				// application/octet-stream whatever the file's real type is.
				multipart.addFormDataPart(input.key, input.filename,
						RequestBody.create(MediaType.parse("application/octet-stream"), input.file));
			}
			body = multipart.build();
		}
		return builder.post(body).build();
	}
}
