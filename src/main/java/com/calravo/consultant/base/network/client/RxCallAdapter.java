/*
 * Wraps RxJava 2's CallAdapter so a failed Observable reports its error, together with the
 * Retrofit and the Call, to NetworkErrorHandler before passing it on.
 */
package com.calravo.consultant.base.network.client;

import com.calravo.consultant.business.http.error.NetworkErrorHandler;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class RxCallAdapter<R> implements CallAdapter<R, Object> {

	private final Retrofit retrofit;
	private final CallAdapter delegate;

	public RxCallAdapter(Retrofit retrofit, CallAdapter delegate) {
		this.retrofit = retrofit;
		this.delegate = delegate;
	}

	@Override
	public Type responseType() {
		// The response type comes unchanged from the delegate, so body conversion is unaffected.
		return delegate.responseType();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object adapt(final Call<R> call) {
		
		//监听Error回调情况
		final Observable o = (Observable) delegate.adapt(call);
		// onErrorResumeNext re-emits the same Throwable through Observable.error, so subscribers
		// still get onError; the handler only adds a report.
		return o.onErrorResumeNext(new Function(){

			@Override
			public Object apply(Object t) throws Exception {
				return handleError((Throwable) t);
			}
			
			public ObservableSource handleError(Throwable t) throws Exception{
	               reportError(t, call);
	               return Observable.error(t);
			}
		});
		
	}

	private void reportError(Throwable e, Call<R> call) {
		// Runs synchronously on whichever thread delivered the error.
		NetworkErrorHandler.handle(e, retrofit, call);
	}
}
