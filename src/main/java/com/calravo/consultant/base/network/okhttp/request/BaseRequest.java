/*
 * Base for the okhttp request types. It holds the collected url, tag, params, headers and options.
 * build() sets the url, tag and headers, lets the subclass choose the method and body, and wraps
 * the result with options in a Request2.
 */
package com.calravo.consultant.base.network.okhttp.request;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * Turns the collected url, tag, headers and params into an okhttp request.
 */
public abstract class BaseRequest {
	protected String url;
	protected Object tag;
	protected Map<String, String> params;
	protected Map<String, String> headers;
	protected int options;

	protected BaseRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int options) {
		// Fails at construction, so a missing url never reaches okhttp's builder.
		if (url == null) {
			throw new IllegalArgumentException("url can not be null.");
		}
		this.url = url;
		this.tag = tag;
		this.params = params;
		this.headers = headers;
		this.options = options;
	}

	protected abstract Request buildRequest(Request.Builder builder);

	public Request2 build() {
		Request.Builder builder = new Request.Builder().url(url).tag(tag);
		if (headers != null) {
			// Headers.of replaces every header set on the builder before this point; a null map
			// leaves none.
			builder.headers(Headers.of(headers));
		}
		// options becomes the id that Request2 passes to every callback.
		return new Request2(buildRequest(builder), options);
	}
}
