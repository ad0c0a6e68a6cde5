/*
 * Wraps the account API calls for login, graphic captcha, SMS code and password reset, and hands
 * each outcome to an AuthView. Each public method builds a plain parameter map, signs it through
 * SignedParamsBuilder, sends both the signed and the raw map to the matching API call, and
 * subscribes with lifecycle binding. Results and errors go to paired AuthView callbacks, which are
 * skipped when no view is attached. The image captcha call stores a session id that the later SMS
 * request sends back, so loadImageVerify should succeed before verifySms is called.
 */
package com.calravo.consultant.account.model;

import com.calravo.consultant.account.domain.UserData;
import com.calravo.consultant.account.domain.UserResponse;
import com.calravo.consultant.account.util.UserSession;
import com.calravo.consultant.base.preferences.KeyValueStore;
import com.calravo.consultant.business.mvp.BasePresenter;
import com.calravo.consultant.business.mvp.BusinessContracts;
import com.calravo.consultant.business.repository.SignedParamsBuilder;
import com.calravo.consultant.domain.base.BlankResponse;
import com.calravo.core.utils.encrypt.PasswordEncoder;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 处理登录、找回密码
 */
public class AuthPresenter extends BasePresenter<AuthPresenter.AuthView, BlankResponse> {
    /**
     * Session id from the last successful image captcha response, read by buildSmsParams; until
     * one arrives it is null, and the SMS map then holds a null session_id entry.
     */
    private String sessionId;
    /**
     * Set by AuthPresenterMembersInjector.injectMembers from its provider.
     */
    @Inject
    KeyValueStore preferenceStore;

    /**
     * Base address for the API service this presenter's requests use, returned as a fixed string.
     */
    @Override
    public String getBaseUrl() {
        return "https://api.gamma-site.example/";
    }

    /**
     * 登陆
     *
     * @param username 手机号
     * @param password 密码
     * @param smsCode 短信验证码
     */
    public void login(String username, String password, String smsCode,
            String verify, String providerId, String platform, String cash) {
        // LoginPresenter passes a password already run through PasswordEncoder, so login does no
        // encoding here, unlike resetPassword.
        final Map<String, String> params = buildLoginParams(username, password, smsCode, verify, providerId, platform, cash);
        // The signed map and the raw map both go to the request; the first consumer handles a
        // response, the second any error.
        subscribeWithLifecycle(getApiService().requestLogin(SignedParamsBuilder.buildRequestParams(params), params),
                new Consumer<UserResponse>() {
                    @Override
                    public void accept(final UserResponse response) throws Exception {
                        // User data is stored before the view is told, so a view reacting to
                        // success already finds it in UserSession; this runs even when no view is
                        // attached.
                        saveUserData(response);
                        // The view may be detached by the time the response arrives, in which case
                        // the result is dropped.
                        if (view != null) {
                            view.onLoginResult(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (view != null) {
                            view.onLoginError(e);
                        }
                    }
                });
    }

    /**
     * 登陆成功后，存储用户信息
     */
    private void saveUserData(final UserResponse response) {
        // Stores only when the response is non-null, reports success and carries data; any other
        // case leaves UserSession untouched.
        if (response == null) {
            return;
        }
        if (!response.isSuccess()) {
            return;
        }
        UserData userData = response.getData();
        if (userData != null) {
            UserSession.saveUser(userData);
        }
    }

    /**
     * 加载图形验证码
     */
    public void loadImageVerify() {
        final Map<String, String> params = buildEmptyParams();
        // Type "img" asks for a graphic captcha; the empty map means the signature is the only
        // request parameter built here.
        subscribeWithLifecycle(getApiService().requestVerify("img", SignedParamsBuilder.buildRequestParams(params), params),
                new Consumer<UserResponse>() {
                    @Override
                    public void accept(final UserResponse response) throws Exception {
                        // The session id is kept only from a successful response with data; a
                        // failed one leaves the earlier value in place, while the view is notified
                        // either way.
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            sessionId = response.getData().getSession_id();
                        }
                        if (view != null) {
                            view.onImageVerifyResult(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (view != null) {
                            view.onImageVerifyError(e);
                        }
                    }
                });
    }

    /**
     * 请求发送短信验证码
     */
    public void verifySms(String phone, String mapcode) {
        // The map carries the stored sessionId, tying this SMS request to the captcha last loaded
        // by loadImageVerify.
        final Map<String, String> params = buildSmsParams(phone, mapcode);
        subscribeWithLifecycle(getApiService().requestVerify("sms", SignedParamsBuilder.buildRequestParams(params), params),
                new Consumer<UserResponse>() {
                    @Override
                    public void accept(final UserResponse response) throws Exception {
                        if (view != null) {
                            view.onSmsResult(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (view != null) {
                            view.onSmsError(e);
                        }
                    }
                });
    }

    /**
     * 重置密码
     */
    public void resetPassword(String phone, String password, String smsCode) {
        // Takes the plain password; buildResetParams encodes it.
        final Map<String, String> params = buildResetParams(phone, password, smsCode);
        subscribeWithLifecycle(getApiService().requestResetPassword(SignedParamsBuilder.buildRequestParams(params), params),
                new Consumer<UserResponse>() {
                    @Override
                    public void accept(final UserResponse response) throws Exception {
                        if (view != null) {
                            view.onResetResult(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (view != null) {
                            view.onResetError(e);
                        }
                    }
                });
    }

    /**
     * 组装登陆参数
     *
     * @param username 手机号
     * @param password 密码
     * @param smsCode 短信验证码
     */
    private Map<String, String> buildLoginParams(String username, String password, String smsCode,
            String verify, String providerId, String platform, String cash) {
        // Every argument is put as given, including the empty strings LoginPresenter passes;
        // HashMap accepts null values, so a null argument becomes a null entry rather than an
        // error.
        final Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("sms_code", smsCode);
        params.put("verify", verify);
        params.put("providerId", providerId);
        params.put("platform", platform);
        params.put("cash", cash);
        return params;
    }

    private Map<String, String> buildEmptyParams() {
        return new HashMap<>();
    }

    private Map<String, String> buildSmsParams(String phone, String mapcode) {
        final Map<String, String> params = new HashMap<>();
        params.put("phone_number", phone);
        params.put("mapcode", mapcode);
        params.put("session_id", sessionId);
        return params;
    }

    private Map<String, String> buildResetParams(String phone, String password, String smsCode) {
        final Map<String, String> params = new HashMap<>();
        params.put("phone_number", phone);
        // Encoding happens here, so callers pass the raw password; one that encoded it first would
        // have it encoded twice.
        params.put("password", PasswordEncoder.encode(password));
        params.put("sms_code", smsCode);
        return params;
    }

    /**
     * 登陆和找回密码相关的处理回调
     */
    public interface AuthView extends BusinessContracts.ResultCallback<BlankResponse> {

        /**
         * Each request has one result and one error callback; a result can still carry a failed
         * status and must be checked with isSuccess.
         */
        void onLoginResult(UserResponse response);

        void onLoginError(Throwable e);

        void onImageVerifyResult(UserResponse response);

        void onImageVerifyError(Throwable e);

        void onSmsResult(UserResponse response);

        void onSmsError(Throwable e);

        void onResetResult(UserResponse response);

        void onResetError(Throwable e);

    }

}
