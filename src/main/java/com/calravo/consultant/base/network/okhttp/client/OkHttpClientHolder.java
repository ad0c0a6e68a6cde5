package com.calravo.consultant.base.network.okhttp.client;

import android.os.Handler;
import android.os.Looper;

import com.calravo.consultant.base.network.client.OkHttpClientFactory;
import com.calravo.consultant.base.network.okhttp.builder.GetRequestBuilder;

import okhttp3.OkHttpClient;

/**
 * 共享的OkHttp客户端 for downloads; the application sets it at start.
 */
public class OkHttpClientHolder {

	private static final OkHttpClientHolder INSTANCE = new OkHttpClientHolder();

	private OkHttpClient client;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static OkHttpClientHolder getInstance() {
		return INSTANCE;
	}

	public static GetRequestBuilder get() {
		return new GetRequestBuilder();
	}

	public synchronized OkHttpClient getClient() {
		// Falls back to the factory's client when the application has not set one.
		if (client == null) {
			client = OkHttpClientFactory.create().getClient();
		}
		return client;
	}

	public synchronized void setClient(OkHttpClient client) {
		this.client = client;
	}

	public Handler getMainHandler() {
		return mainHandler;
	}
}
