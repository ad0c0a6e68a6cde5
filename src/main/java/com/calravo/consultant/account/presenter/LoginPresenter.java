/*
 * Drives the login screen: validates phone and password, asks AuthPresenter to log in, then loads
 * settings before finishing. A successful login response is kept in loginResponse while
 * SettingsManager loads; a settings error clears the saved user and offers a retry dialog.
 * onSkinComplete ends the flow by setting cookies with the token, posting LOGIN_SUCCESS,
 * navigating to the redirect path or MainActivity, and finishing the activity. Failures hide the
 * loading state, and login failures post LOGIN_FAILED on EventBus.
 */
package com.calravo.consultant.account.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calravo.consultant.R;
import com.calravo.consultant.account.activity.FindPasswordActivity;
import com.calravo.consultant.account.domain.UserResponse;
import com.calravo.consultant.account.event.AccountEvent;
import com.calravo.consultant.account.model.AuthPresenter;
import com.calravo.consultant.account.util.InputValidator;
import com.calravo.consultant.account.util.UserSession;
import com.calravo.consultant.base.preferences.KeyValueStore;
import com.calravo.consultant.business.mvp.BasePresenter2;
import com.calravo.consultant.domain.base.BlankResponse;
import com.calravo.consultant.main.MainActivity;
import com.calravo.consultant.main.domain.SettingsData;
import com.calravo.consultant.main.presenter.SettingsManager;
import com.calravo.consultant.utils.cookie.CookieUtils;
import com.calravo.consultant.utils.AppUtils;
import com.calravo.consultant.utils.DeviceInfo;
import com.calravo.consultant.view.CustomDialog;
import com.calravo.core.utils.encrypt.PasswordEncoder;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

/**
 * 处理登录
 */
public class LoginPresenter extends BasePresenter2<LoginView, AuthPresenter, BlankResponse>
        implements AuthPresenter.AuthView, SettingsManager.SettingsCallback {
    /**
     * Set only on a successful login, then read by the settings retry and by onSkinComplete for
     * the user data and token.
     */
    private UserResponse loginResponse;
    @Inject
    KeyValueStore preferenceStore;

    /**
     * 上传登录输入内容，登录系统
     */
    public void submitLogin() {

        String phone = view.getPhone();
        String password = view.getPassword();
        String phoneError = InputValidator.checkPhone(phone);
        String passError = InputValidator.checkPassword(password);
        // Only the first failing check is shown: a phone error hides any password error.
        if (!TextUtils.isEmpty(phoneError)) {
            ToastUtils.show(getActivity(), phoneError);
        } else if (!TextUtils.isEmpty(passError)) {
            ToastUtils.show(getActivity(), passError);
        } else {
            // The password is read from the view again and encoded before sending; the other
            // arguments are fixed: empty SMS code and verify, then "0", "native" and "0" for
            // providerId, platform and cash.
            password = PasswordEncoder.encode(view.getPassword());
            presenter.login(view.getPhone(), password, "", "", "0", "native", "0");
            // Loading is hidden by whichever of onLoginError, a failed onLoginResult,
            // onSettingsError or onSkinComplete runs next.
            showLoading();
        }
    }

    /**
     * 打开手机验证界面
     */
    public void openFindPassword() {
        Intent intent = new Intent(getActivity(), FindPasswordActivity.class);
        getActivity().startActivity(intent);
    }

    public void onEmpty() {
    }

    @Override
    public void onLoginResult(UserResponse response) {
        // A null response and a failed status both end the attempt; the failed status shows the
        // server message, while null shows the generic login_failed string.
        if (response == null) {
            showToast(R.string.login_failed);
            EventBus.getDefault().post(AccountEvent.LOGIN_FAILED);
            hideLoading();
        } else if (response.isSuccess()) {
            // Success does not finish here: settings must load first, and the flow continues in
            // the SettingsCallback methods.
            loadSettingsData();
            loginResponse = response;
        } else {
            hideLoading();
            showMessage(response.getMessage());
            EventBus.getDefault().post(AccountEvent.LOGIN_FAILED);
        }
    }

    /**
     * 加载外观设置，客户端版本号等数据
     */
    private void loadSettingsData() {
        // A new SettingsManager is created on each call, including each retry from the error
        // dialog.
        new SettingsManager(this).loadSettings();
    }

    @Override
    public void onSettingsLoaded(SettingsData result) {

    }

    @Override
    public void onSettingsError(Throwable e) {

        hideLoading();
        // The user was already saved by AuthPresenter, so a settings failure clears it; the retry
        // saves it again and reloads only the settings, not the login.
        UserSession.clearUser();
        // Without an activity no dialog appears, so the user stays cleared and the flow stops with
        // loading hidden.
        if (getActivity() != null) {
            final CustomDialog dialog = new CustomDialog(getActivity());
            dialog.setMessage("网络请求失败，请重试");
            dialog.setCommitButton("重试", new CustomDialog.OnDialogClickListener() {
                @Override
                public void onClick(View view) {
                    UserSession.saveUser(loginResponse.getData());
                    loadSettingsData();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onSkinComplete(boolean success, String version) {
        hideLoading();
        // Cookies are set only when the login response carries data; LOGIN_SUCCESS is posted and
        // navigation happens either way.
        if (loginResponse != null && loginResponse.getData() != null) {
            String token = loginResponse.getData().getToken();
            setCookies(token);
        }
        EventBus.getDefault().post(AccountEvent.LOGIN_SUCCESS);
        // A non-empty redirect path from the view is opened through ARouter with the view's
        // arguments; otherwise MainActivity opens.
        if (!TextUtils.isEmpty(view.getRedirectPath())) {
            ARouter.getInstance().build(view.getRedirectPath()).with(view.getArguments()).navigation(view.getActivity());
        } else {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            getActivity().startActivity(intent);
        }
        // The login activity finishes after either navigation.
        getActivity().finish();
    }

    /**
     * The same cookie set goes to four domains, so one login makes up to 24 setCookie calls, six
     * per domain.
     */
    private void setCookies(String token) {
        setCookie(".alpha-site.example", token);
        setCookie(".beta-site.example", token);
        setCookie(".gamma-site.example", token);
        setCookie(".delta-site.example", token);
    }

    private void setCookie(String origin, String token) {
        // The five client cookies are set every time; the access-token cookie is set only when the
        // token is non-empty and is otherwise just logged.
        CookieUtils.setCookie(getContext(), origin, "client_type = android");
        CookieUtils.setCookie(getContext(), origin, "version = " + DeviceInfo.getVersionName(getContext()));
        CookieUtils.setCookie(getContext(), origin, "package = " + getContext().getPackageName());
        CookieUtils.setCookie(getContext(), origin, "app_partner_name = " + AppUtils.getMetaData(getContext(), "APP_PARTNER_NAME"));
        CookieUtils.setCookie(getContext(), origin, "app_partner_id = " + AppUtils.getMetaData(getContext(), "APP_PARTNER_ID"));
        if (!StringUtils.isEmpty(token)) {
            CookieUtils.setCookie(getContext(), origin, "m_cck_access_token = " + token);
        } else {
            Logger.d("token", "token is null");
        }
    }

    @Override
    public void onLoginError(Throwable e) {
        // Request errors from AuthPresenter end here: loading hidden, the message logged, a
        // generic toast shown and LOGIN_FAILED posted.
        hideLoading();
        Logger.d("Account.login", "onLoginFailed: " + e.getMessage());
        showToast(R.string.login_failed);
        EventBus.getDefault().post(AccountEvent.LOGIN_FAILED);
    }

    /********* unused callbacks *********/

    @Override
    public void onImageVerifyResult(UserResponse response) {

    }

    @Override
    public void onImageVerifyError(Throwable e) {

    }

    @Override
    public void onSmsResult(UserResponse response) {

    }

    @Override
    public void onSmsError(Throwable e) {

    }

    @Override
    public void onResetResult(UserResponse response) {

    }

    @Override
    public void onResetError(Throwable e) {

    }

}
