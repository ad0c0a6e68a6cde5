/*
 * Login screen that reads a phone number and password and leaves login and navigation to its
 * LoginPresenter, which pulls input through the LoginView getters. A redirect path and bundle are
 * read in initParams and later returned to the presenter by getRedirectPath and getArguments. Two
 * static entry points open it: startWithRedirect clears the stored user and routes by path with
 * redirect extras, and start clears the task stack and carries no redirect.
 */
package com.calravo.consultant.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calravo.consultant.AppApplication;
import com.calravo.consultant.R;
import com.calravo.consultant.account.presenter.LoginPresenter;
import com.calravo.consultant.account.presenter.LoginView;
import com.calravo.consultant.account.util.LogoHelper;
import com.calravo.consultant.account.util.UserSession;
import com.calravo.consultant.business.mvp.BaseActivity;
import com.calravo.consultant.statistic.StatisticManager;
import com.calravo.consultant.statistic.analytics.AnalyticsHelper;
import com.calravo.consultant.widget.CustomButton;
import com.calravo.consultant.widget.CustomEditText;
import com.calravo.consultant.widget.CustomTextView;

/**
 * Login screen. It can return to a destination page through a path and bundle from its launch
 * extras or saved state.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {
    /**
     * Stays null when initParams gets no bundle, so getRedirectPath can return null.
     */
    private String redirectPath;
    private Bundle redirectBundle;

    /**
     * ButterKnife binds these fields, so they must remain non-private.
     */
    @BindView(R.id.logo)
    ImageView logoImg;
    @BindView(R.id.phone)
    CustomEditText phoneEt;
    @BindView(R.id.password)
    CustomEditText passwordEt;
    @BindView(R.id.find_password)
    CustomTextView findPasswordTv;
    @BindView(R.id.login)
    CustomButton loginBt;
    @BindView(R.id.register)
    CustomTextView registerTv;

    @Override
    public void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // With no saved state BaseMVPActivity passes the launch extras here, so a first launch
        // reads the path and bundle that startWithRedirect put in.
        if (savedInstanceState != null) {
            redirectPath = savedInstanceState.getString("DEST_PAGE_PATH");
            redirectBundle = savedInstanceState.getBundle("DEST_PAGE_BUNDLE");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        LogoHelper.setLogo(logoImg);
    }

    @OnClick(R.id.find_password)
    void findPasswordClick() {
        StatisticManager.getInstance().trackClick("login", "forgot-password");
        AnalyticsHelper.onEvent("login_forgot_password");
        presenter.openFindPassword();
    }

    @OnClick(R.id.login)
    void loginClick() {
        StatisticManager.getInstance().trackClick("login", "login");
        AnalyticsHelper.onEvent("login_login");
        presenter.submitLogin();
    }

    /**
     * Unlike the other two handlers, this one logs no click event and only calls onEmpty on the
     * presenter.
     */
    @OnClick(R.id.register)
    void registerClick() {
        presenter.onEmpty();
    }

    @Override
    public String getPhone() {
        return phoneEt.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEt.getText().toString();
    }

    @Override
    public String getRedirectPath() {
        return redirectPath;
    }

    @Override
    public Bundle getArguments() {
        // Returns the stored bundle reference itself, not a copy, so any change a caller makes
        // also shows up in this activity's field.
        return redirectBundle;
    }

    public static void startWithRedirect(String path, Bundle bundle) {
        // The stored user is cleared before navigating, so the login screen opens signed out even
        // if no redirect is ever followed.
        UserSession.clearUser();
        Bundle b = new Bundle();
        // These keys must match the ones read back in initParams.
        b.putString("DEST_PAGE_PATH", path);
        b.putBundle("DEST_PAGE_BUNDLE", bundle);
        // The screen is opened by the "/user/login" route string rather than by class, so the
        // redirect extras only arrive if that route resolves to this screen.
        ARouter.getInstance().build("/user/login").with(b).navigation();
    }

    public static void start(Context packageContext) {
        // packageContext is used only to build the Intent; the activity itself is started from the
        // application context.
        Intent intent = new Intent(packageContext, LoginActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
        // removes every activity in the existing task, so login becomes the only screen left.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        AppApplication.getAppContext().startActivity(intent);
    }

}
