/*
 * Password reset screen that collects a phone number, a new password entered twice, an image code
 * and an SMS code, and leaves every check and request to its PhoneVerifyPresenter. Each button
 * click first logs an event under the "login" category in two trackers, then calls one presenter
 * action. The presenter reads input back through the PhoneVerifyView getters. When the screen
 * starts it asks the presenter for a fresh image code and hands it the SMS button.
 */
package com.calravo.consultant.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravo.consultant.R;
import com.calravo.consultant.account.presenter.PhoneVerifyPresenter;
import com.calravo.consultant.account.presenter.PhoneVerifyView;
import com.calravo.consultant.account.util.LogoHelper;
import com.calravo.consultant.business.mvp.BaseActivity;
import com.calravo.consultant.statistic.StatisticManager;
import com.calravo.consultant.statistic.analytics.AnalyticsHelper;
import com.calravo.consultant.view.CustomImageView;
import com.calravo.consultant.widget.CustomButton;
import com.calravo.consultant.widget.CustomEditText;
import com.calravo.consultant.widget.CustomTextView;

public class FindPasswordActivity extends BaseActivity<PhoneVerifyPresenter> implements PhoneVerifyView {
    /**
     * ButterKnife fills these fields after the layout is inflated, so they must stay non-private,
     * and they are null until binding is done.
     */
    @BindView(R.id.logo)
    ImageView logoImg;
    @BindView(R.id.phone)
    CustomEditText phoneEt;
    @BindView(R.id.password)
    CustomEditText passwordEt;
    @BindView(R.id.confim_password)
    CustomEditText confirmPasswordEt;
    @BindView(R.id.password_tips)
    CustomTextView tipsTv;
    @BindView(R.id.img_verify_et)
    CustomEditText imgVerifyEt;
    @BindView(R.id.img_verify)
    CustomImageView imgVerify;
    @BindView(R.id.phone_verify_et)
    CustomEditText phoneVerifyEt;
    @BindView(R.id.phone_verify)
    CustomButton phoneVerify;
    @BindView(R.id.confirm)
    CustomButton confirmBt;

    @Override
    public void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // BaseMVPActivity calls initData once, at the end of onCreate: the image code loads and
        // the send button is reset when the screen opens.
        presenter.refreshVerifyImage();
        // The SMS button widget itself is passed, so the presenter acts on that button directly
        // rather than through a callback here.
        presenter.startCountdown(phoneVerify);
    }

    @Override
    public void initViews() {
        // BaseMVPActivity calls initViews once, at the end of onCreate, so the logo shows at once.
        LogoHelper.setLogo(logoImg);
    }

    /**
     * Tapping the image asks for a new code, the same call that initData makes when the screen
     * starts.
     */
    @OnClick(R.id.img_verify)
    void imgVerifyClick(View v) {
        StatisticManager.getInstance().trackClick("login", "forgot-password_graphic-code");
        AnalyticsHelper.onEvent("login_forgot_password_graphic_code");
        presenter.refreshVerifyImage();
    }

    @OnClick(R.id.phone_verify)
    void sendSmscodeClick(View v) {
        StatisticManager.getInstance().trackClick("login", "forgot-password_sms-code");
        AnalyticsHelper.onEvent("login_forgot_password_sms_code");
        presenter.sendSms();
    }

    @OnClick(R.id.confirm)
    void confirmClick(View v) {
        StatisticManager.getInstance().trackClick("login", "forgot-password_confirm");
        AnalyticsHelper.onEvent("login_forgot_password_confirm");
        // No input is checked here; the presenter gathers and validates all five values through
        // the getters below.
        presenter.submitReset();
    }

    @Override
    public String getPhone() {
        // Returns the raw field text with no trimming, so spaces the user typed reach the
        // presenter unchanged, and an empty field gives an empty string.
        return phoneEt.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEt.getText().toString();
    }

    @Override
    public String getRepeatPassword() {
        return confirmPasswordEt.getText().toString();
    }

    @Override
    public String getVerifyCode() {
        return imgVerifyEt.getText().toString();
    }

    @Override
    public String getSmsCode() {
        return phoneVerifyEt.getText().toString();
    }

    @Override
    public CustomImageView getVerifyImageView() {
        return imgVerify;
    }
}
