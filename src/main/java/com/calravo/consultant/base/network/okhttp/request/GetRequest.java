/*
 * GET variant: it adds no body and uses only the url, tag and headers set by the base class.
 */
package com.calravo.consultant.base.network.okhttp.request;

import java.util.Map;

import okhttp3.Request;

/**
 * GET; the params are already in the url.
 */
public class GetRequest extends BaseRequest {

	public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int options) {
		super(url, tag, params, headers, options);
	}

	@Override
	protected Request buildRequest(Request.Builder builder) {
		// params are ignored here, so any query must already be in the url.
		return builder.get().build();
	}
}
