/*
 * Runs the find-password screen: loads the image captcha, requests an SMS code and submits the new
 * password through AuthPresenter. Input is checked in a fixed order and only the first error is
 * toasted. The view must call startCountdown before a successful SMS reply, since onSmsResult
 * starts that timer, and the captcha must be loaded first so AuthPresenter holds the session id
 * the SMS request sends.
 */
package com.calravo.consultant.account.presenter;

import android.text.TextUtils;

import com.calravo.consultant.R;
import com.calravo.consultant.account.domain.UserResponse;
import com.calravo.consultant.account.model.AuthPresenter;
import com.calravo.consultant.account.util.InputValidator;
import com.calravo.consultant.business.mvp.BasePresenter2;
import com.calravo.consultant.domain.base.BlankResponse;
import com.calravo.consultant.widget.CustomButton;
import com.calravo.core.imageloader.ImageLoaderManager;
import com.calravo.core.utils.toast.ToastUtils;

/**
 * 验证手机号，重置密码
 */
public class PhoneVerifyPresenter
        extends BasePresenter2<PhoneVerifyView, AuthPresenter, BlankResponse>
        implements AuthPresenter.AuthView {

    /**
     * Created by startCountdown and started when an SMS code has been sent.
     */
    private CountdownTimer countdown;

    /**
     * 重新加载图形验证码
     */
    public void refreshVerifyImage() {
        // The result comes back in onImageVerifyResult.
        presenter.loadImageVerify();
    }

    /**
     * 验证手机号
     */
    public void sendSms() {
        String phone = view.getPhone();
        String password = view.getPassword();
        String imageCode = view.getVerifyCode();
        String phoneError = InputValidator.checkPhone(phone);
        String imageCodeError = InputValidator.checkImageCode(imageCode);
        // The password pair is checked even though only phone and image code are sent, so no SMS
        // is requested until a valid new password is entered.
        String resetError = InputValidator.checkPasswordConfirm(password, view.getRepeatPassword());
        // Errors are shown in the order phone, password pair, image code, which differs from the
        // order they are computed.
        if (!TextUtils.isEmpty(phoneError)) {
            ToastUtils.show(getActivity(), phoneError);
        } else if (!TextUtils.isEmpty(resetError)) {
            ToastUtils.show(getActivity(), resetError);
        } else if (!TextUtils.isEmpty(imageCodeError)) {
            ToastUtils.show(getActivity(), imageCodeError);
        } else {
            presenter.verifySms(phone, imageCode);
        }
    }

    /**
     * 提交安全校验
     */
    public void submitReset() {
        String phone = view.getPhone();
        String password = view.getPassword();
        String repeatPassword = view.getRepeatPassword();
        String verifyCode = view.getVerifyCode();
        String smsCode = view.getSmsCode();
        String phoneError = InputValidator.checkPhone(phone);
        String resetError = InputValidator.checkPasswordConfirm(password, repeatPassword);
        String imageCodeError = InputValidator.checkImageCode(verifyCode);
        String smsError = InputValidator.checkSmsCode(smsCode);
        // All four checks run before any is shown; they are reported in the order phone, password
        // pair, image code, SMS code.
        if (!TextUtils.isEmpty(phoneError)) {
            ToastUtils.show(getActivity(), phoneError);
        } else if (!TextUtils.isEmpty(resetError)) {
            ToastUtils.show(getActivity(), resetError);
        } else if (!TextUtils.isEmpty(imageCodeError)) {
            ToastUtils.show(getActivity(), imageCodeError);
        } else if (!TextUtils.isEmpty(smsError)) {
            ToastUtils.show(getActivity(), smsError);
        } else {
            // The raw password is passed and AuthPresenter encodes it; the image code is checked
            // but not sent.
            presenter.resetPassword(phone, password, smsCode);
        }
    }

    @Override
    public void onLoginResult(UserResponse response) {
    }

    @Override
    public void onLoginError(Throwable e) {
    }

    @Override
    public void onImageVerifyResult(UserResponse response) {
        // The image is shown whenever data is present, without checking isSuccess.
        if (response != null && response.getData() != null) {
            String imageUrl = response.getData().getUrl();
            ImageLoaderManager.getInstance().display(view.getVerifyImageView(), imageUrl);
        }
    }

    @Override
    public void onImageVerifyError(Throwable e) {
    }

    @Override
    public void onSmsResult(UserResponse response) {
        if (response != null) {
            if (response.isSuccess()) {
                showToast(R.string.send_sms_success);
                // The countdown starts only on success.
                countdown.start();
            } else {
                // 状态码300301时刷新图形验证码
                if (response.getStatus() == 300301) {
                    refreshVerifyImage();
                }
                // The server message is shown for every failed status, after any captcha refresh.
                showMessage(response.getMessage());
            }
        } else {
            showToast(R.string.send_sms_failed);
        }
    }

    @Override
    public void onSmsError(Throwable e) {
        showToast(R.string.send_sms_failed);
    }

    @Override
    public void onResetResult(UserResponse response) {
        if (response == null) {
            showToast(R.string.modify_failed);
        } else if (response.isSuccess()) {
            showToast(R.string.modify_success);
            // A successful reset closes the screen; a failed one keeps it open.
            getActivity().finish();
        } else {
            showMessage(response.getMessage());
        }
    }

    @Override
    public void onResetError(Throwable e) {
        showToast(R.string.modify_failed);
    }

    /**
     * 在UI层注册此处理器，用于提供倒计时文本框
     *
     * @param textView 目标文字显示框
     */
    public void startCountdown(CustomButton textView) {
        countdown = new CountdownTimer(textView);
        // A new timer replaces any earlier one and is stopped at once; it runs only when
        // onSmsResult calls start.
        countdown.stop();
    }

}
