package com.calravo.consultant.base.network.okhttp.builder;

import com.calravo.consultant.base.network.okhttp.request.Request2;

import java.util.Map;

/**
 * Collects url, tag, headers, params and the request id before building a request.
 */
public abstract class RequestBuilder<T extends RequestBuilder<T>> {
	protected String url;
	protected Object tag;
	protected Map<String, String> headers;
	protected Map<String, String> params;
	protected int options;

	@SuppressWarnings("unchecked")
	public T url(String url) {
		this.url = url;
		return (T) this;
	}

	public abstract Request2 build();
}
