/*
 * Runs a built okhttp request on the shared client from OkHttpClientHolder. The callback's parse
 * step runs on okhttp's background thread. onBefore, onResponse and onError are posted to the
 * main-thread handler. A non-2xx status, a transport failure and a parse exception all end in
 * onError.
 */
package com.calravo.consultant.base.network.okhttp.request;

import com.calravo.consultant.base.network.okhttp.callback.ResponseCallback;
import com.calravo.consultant.base.network.okhttp.client.OkHttpClientHolder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request: execute runs it on the shared client and answers the callback on the main
 * thread (onBefore first, then onResponse or onError).
 */
public class Request2 {

	private final Request request;
	/**
	 * Passed to every callback, so one callback instance can tell concurrent requests apart.
	 */
	private final int id;

	public Request2(Request request, int id) {
		this.request = request;
		this.id = id;
	}

	public <T> void execute(final ResponseCallback<T> callback) {
		final OkHttpClientHolder holder = OkHttpClientHolder.getInstance();
		// Posted before the call is enqueued, so the main looper's FIFO order runs onBefore ahead
		// of any result posted later.
		holder.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				callback.onBefore(request, id);
			}
		});
		holder.getClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliverError(holder, callback, call, e);
			}

			@Override
			public void onResponse(final Call call, Response response) {
				try {
					// A non-2xx status, for example 404, becomes an IOException and goes to
					// onError; parsing is skipped.
					if (!response.isSuccessful()) {
						throw new IOException("request failed, response's code is : " + response.code());
					}
					// Runs on okhttp's background thread, so parsing must not touch views.
					final T result = callback.parseNetworkResponse(response, id);
					holder.getMainHandler().post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(result, id);
						}
					});
				} catch (Exception e) {
					// Exceptions thrown while parsing go to onError the same way as transport
					// failures.
					deliverError(holder, callback, call, e);
				} finally {
					// The response is closed after parsing in every path, so parseNetworkResponse
					// must read the body fully before it returns.
					response.close();
				}
			}
		});
	}

	private <T> void deliverError(OkHttpClientHolder holder, final ResponseCallback<T> callback, final Call call, final Exception e) {
		holder.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				callback.onError(call, e, id);
			}
		});
	}
}
