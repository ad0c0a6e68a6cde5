/*
 * Builds GET requests by folding the params map into the URL's query string and passing the result
 * to GetRequest.
 */
package com.calravo.consultant.base.network.okhttp.builder;

import android.net.Uri;

import com.calravo.consultant.base.network.okhttp.request.GetRequest;
import com.calravo.consultant.base.network.okhttp.request.Request2;

import java.util.Map;
import java.util.Set;

public class GetRequestBuilder extends RequestBuilder<GetRequestBuilder> {
	public Request2 build() {
		if (params != null) {
			url = appendQueryParams(url, params);
		}

		return new GetRequest(url, tag, params, headers, options).build();
	}

	protected String appendQueryParams(String url,
			Map<String, String> queryParams) {

		if (url == null || queryParams == null || queryParams.isEmpty()) {
			return url;
		}

		Uri baseUri = Uri.parse(url);
		Uri.Builder builder = baseUri.buildUpon();

		Set<String> keys = queryParams.keySet();

		for (String key : keys) {
			builder.appendQueryParameter(key, queryParams.get(key));
		}
		return builder.build().toString();
	}

}
