/*
 * Lets Retrofit return RxJava 2 types whose errors get reported: get asks
 * RxJava2CallAdapterFactory for the adapter and wraps it in RxCallAdapter.
 */
package com.calravo.consultant.base.network.client;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 使retrofit支持RxJava封装回调
 */
public class RxCallAdapterFactory extends CallAdapter.Factory {

	private RxJava2CallAdapterFactory rxFactory;

	private RxCallAdapterFactory() {

	}

	public void setRxFactory(RxJava2CallAdapterFactory rxFactory) {
		this.rxFactory = rxFactory;
	}

	/**
	 * The private constructor makes create the entry point; RxJava2CallAdapterFactory.create
	 * builds synchronous Observables with no default scheduler.
	 */
	public static RxCallAdapterFactory create() {
		RxCallAdapterFactory factory = new RxCallAdapterFactory();
		factory.setRxFactory(RxJava2CallAdapterFactory.create());
		return factory;
	}

	@Override
	public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations,
			Retrofit retrofit) {
		return new RxCallAdapter<>(retrofit, rxFactory.get(returnType,
				annotations, retrofit));
	}
}
