package com.calravo.consultant.base.network.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Request callback: the body is parsed on the network thread, the rest runs on the main thread.
 */
public abstract class ResponseCallback<T> {

	public void onBefore(Request request, int id) {
	}

	public abstract T parseNetworkResponse(Response response, int id) throws Exception;

	public abstract void onError(Call call, Exception e, int id);

	public abstract void onResponse(T response, int id);
}
