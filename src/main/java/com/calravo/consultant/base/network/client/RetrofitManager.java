/*
 * Caches one Retrofit per base URL, using FastJson conversion, RxCallAdapterFactory and this
 * manager's OkHttp client, and creates service interfaces from them. OkHttpClientFactory builds
 * the client lazily unless setClient supplies one first.
 */
package com.calravo.consultant.base.network.client;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

public class RetrofitManager {

	private OkHttpClient client;

	private Map<String, Retrofit> retrofits = new HashMap<>();

	public static RetrofitManager create() {
		return new RetrofitManager();
	}

	public OkHttpClient getClient() {
		if (client == null) {
			client = OkHttpClientFactory.create().getClient();
		}
		return client;
	}

	/**
	 * Only Retrofit instances built after this call use the new client; entries already in the map
	 * keep the old one.
	 */
	public void setClient(OkHttpClient client) {
		this.client = client;
	}

	private Retrofit getRetrofit(String baseUrl) {
		if (TextUtils.isEmpty(baseUrl)) {
			throw new NullPointerException("base url can't be null.");
		}

		// Lookup is by exact string, so base URLs that differ only by a trailing slash get
		// separate entries.
		Retrofit retrofit = retrofits.get(baseUrl);
		if (retrofit == null) {
			retrofit = new Retrofit.Builder().baseUrl(baseUrl)
					.addCallAdapterFactory(RxCallAdapterFactory.create())
					.addConverterFactory(FastJsonConverterFactory.create())
					.client(getClient()).build();
			retrofits.put(baseUrl, retrofit);
		}
		return retrofit;
	}

	public <T> T createService(String baseUrl, Class<T> clz) {
		return getRetrofit(baseUrl).create(clz);
	}
}
