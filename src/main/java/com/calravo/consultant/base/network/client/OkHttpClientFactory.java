/*
 * Builds one OkHttp client with 10 s connect and 15 s read/write timeouts, connection retry, a
 * header interceptor and BASIC logging to Logger under the tag "okhttp"; create() builds and
 * initializes the factory in one step.
 */
package com.calravo.consultant.base.network.client;

import com.calravo.core.utils.log.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpClientFactory {
	
	private OkHttpClient client;
	
	private void initClient(){
		HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

			@Override
			public void log(String message) {
				Logger.d("okhttp", message);
			}
		});

		logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// Interceptors run in the order added, so logging sees each request after
		// HeaderInterceptor has handled it.
		builder.connectTimeout(10, TimeUnit.SECONDS)
				.readTimeout(15, TimeUnit.SECONDS)
				.writeTimeout(15, TimeUnit.SECONDS).retryOnConnectionFailure(true)
				.addInterceptor(new HeaderInterceptor()).addInterceptor(logging);
		client = builder.build();
	}

	/**
	 * Returns null unless initClient has run, which create() ensures.
	 */
	public OkHttpClient getClient() {
		return client;
	}
	
	public static OkHttpClientFactory create(){
		OkHttpClientFactory okhttpClientFactory = new OkHttpClientFactory();
		okhttpClientFactory.initClient();
		return okhttpClientFactory;
	}
}
