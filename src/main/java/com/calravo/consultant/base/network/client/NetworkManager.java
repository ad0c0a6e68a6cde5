/*
 * Builds a RetrofitManager and swaps its default OkHttp client for one carrying the SslUtils
 * socket factory and trust manager plus a DnsResolver bound to the application context.
 */
package com.calravo.consultant.base.network.client;

import com.calravo.consultant.AppApplication;
import com.calravo.consultant.base.network.okhttp.https.SslUtils;

import okhttp3.OkHttpClient;

/**
 * 网络管理类</br>
 * <ul>
 * 实现功能:
 * <li>1.retrofit和okhttp参数配置</li>
 * </ul>
 */
public class NetworkManager {
	
	private RetrofitManager retrofitManager;
	
	private NetworkManager(){
		
	}
	
	/**
	 * Each call returns a new NetworkManager, so the lazily built RetrofitManager is reused only
	 * through the same instance.
	 */
	public static NetworkManager getInstance(){
		return new NetworkManager();
	}

	public RetrofitManager getRetrofitManager(){
		if(retrofitManager == null){
			retrofitManager = RetrofitManager.create();
			SslUtils.SslSocketFactoryPair sslPair = SslUtils.getSslSocketFactory(null, null, null);
			OkHttpClient client = retrofitManager.getClient().newBuilder()
				.sslSocketFactory(sslPair.sslSocketFactory, sslPair.trustManager)
				.dns(new DnsResolver(AppApplication.getAppContext())).build();
			
			// This must happen before any service is created, because RetrofitManager caches each
			// Retrofit with its current client.
			retrofitManager.setClient(client);
		}
		return retrofitManager;
	}

}
