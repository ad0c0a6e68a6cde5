/*
 * Logs one line for a failed network request: the request's method and url, or the base url when
 * no call is given, followed by the cause.
 */
package com.calravo.consultant.business.http.error;

import com.calravo.core.utils.log.Logger;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Retrofit;

/**
 * 网络请求错误上报: logs the failed request with its HTTP status when there is one.
 */
public class NetworkErrorHandler {

    private static final String TAG = "network";

    public static void handle(Throwable e, Retrofit retrofit, Call<?> call) {
        // When call is null, retrofit must not be null, since its base url is used instead.
        String request = call != null ? call.request().method() + " " + call.request().url() : String.valueOf(retrofit.baseUrl());
        // For an HTTP error this yields, for example, "http 500 Internal Server Error"; any other
        // throwable is logged through its toString.
        String reason = e instanceof HttpException ? "http " + ((HttpException) e).code() + " " + ((HttpException) e).message() : String.valueOf(e);
        Logger.e(TAG, "request error: " + request + " -> " + reason);
    }
}
