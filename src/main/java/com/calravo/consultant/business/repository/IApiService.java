/*
 * Retrofit interface for the app's HTTP endpoints. BasePresenter creates it against the URL from
 * getBaseUrl. Each method returns an RxJava Observable of its response type. Every form POST takes
 * a params map sent as query-string entries and a body map sent as url-encoded form fields.
 */
package com.calravo.consultant.business.repository;

import com.calravo.consultant.account.domain.UserResponse;
import com.calravo.consultant.domain.ClearCacheData;
import com.calravo.consultant.domain.PermissionResponse;
import com.calravo.consultant.main.domain.AnnounceResponse;
import com.calravo.consultant.main.domain.FundResponse;
import com.calravo.consultant.main.domain.ReportResponse;
import com.calravo.consultant.main.domain.SettingsResponse;
import com.calravo.consultant.update.UpdateVersionResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Under Retrofit, a path with a leading slash, like "/api/settings/get", keeps only the base URL's
 * host and drops its path. Paths without a slash are appended to the base URL's path.
 */
public interface IApiService {
    /**
     * 请求权限查询
     */
    @FormUrlEncoded
    @POST("user/authorize")
    Observable<PermissionResponse> queryPermission(@QueryMap Map<String, String> params, @FieldMap Map<String, String> body);

    /**
     * 请求登录
     */
    @POST("user/login")
    @FormUrlEncoded
    Observable<UserResponse> requestLogin(@QueryMap Map<String, String> params, @FieldMap Map<String, String> body);

    /**
     * 获取h5版本信息
     */
    @GET("version/h5_version.json")
    Observable<ClearCacheData> getH5Version();

    /**
     * 请求版本更新信息
     */
    @POST("download/upgrade/get")
    @FormUrlEncoded
    Observable<UpdateVersionResponse> updateApp(@QueryMap Map<String, String> params, @FieldMap Map<String, String> body);

    /**
     * 获取设置信息
     */
    @POST("/api/settings/get")
    @FormUrlEncoded
    Observable<SettingsResponse> requestSettings(@QueryMap Map<String, String> params, @FieldMap Map<String, String> body);

    /**
     * 获取用户额度
     */
    @FormUrlEncoded
    @POST("fund/user/get")
    Observable<FundResponse> requestUserFund(@QueryMap Map<String, String> params, @FieldMap Map<String, String> body);

    /**
     * 获取公告列表
     */
    @FormUrlEncoded
    @POST("notice/index/get_list")
    Observable<AnnounceResponse> requestAnnounceList(@QueryMap Map<String, String> params, @FieldMap Map<String, String> body);


    /**
     * 获取报表数据
     */
    @FormUrlEncoded
    @POST("api/entrance/get")
    Observable<ReportResponse> requestTodayReport(@QueryMap Map<String, String> params, @FieldMap Map<String, String> body);

    /**
     * The first argument fills the {type} segment; "x" gives "verify/x/get". Retrofit URL-encodes
     * it, so it cannot add extra path segments.
     */
    @FormUrlEncoded
    @POST("verify/{type}/get")
    Observable<UserResponse> requestVerify(@Path("type") String defaultTypeUri, @QueryMap Map<String, String> params,
                                                    @FieldMap Map<String, String> body);

    /**
     * Like the other form posts, body entries are form fields and params entries are query
     * parameters; the call needs at least one form field under Retrofit's FormUrlEncoded rule.
     */
    @FormUrlEncoded
    @POST("user/password/update")
    Observable<UserResponse> requestResetPassword(@QueryMap Map<String, String> params,
                                                           @FieldMap Map<String, String> body);

}
