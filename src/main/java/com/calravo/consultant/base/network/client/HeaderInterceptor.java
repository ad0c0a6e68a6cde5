/*
 * okhttp interceptor that rewrites each outgoing request's User-Agent before passing it down the
 * chain.
 */
package com.calravo.consultant.base.network.client;

import android.text.TextUtils;

import com.calravo.consultant.utils.DeviceInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共请求头: sends the VM's http agent as User-Agent when it is set.
 */
public class HeaderInterceptor implements Interceptor {

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		String userAgent = DeviceInfo.getUserAgent();
		// A null or empty agent leaves the request's own headers untouched, so no empty User-Agent
		// is ever sent.
		if (!TextUtils.isEmpty(userAgent)) {
			// header() replaces any User-Agent the request already had instead of adding a second
			// one.
			request = request.newBuilder().header("User-Agent", userAgent).build();
		}
		return chain.proceed(request);
	}
}
