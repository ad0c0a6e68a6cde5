package com.calravo.consultant.account.presenter;

import com.calravo.consultant.business.mvp.BusinessContracts;
import com.calravo.consultant.view.CustomImageView;

/**
 * 找回密码页面
 */
public interface PhoneVerifyView extends BusinessContracts.BaseView {
    /**
     * 获取图形校验码
     */
    String getVerifyCode();

    /**
     * 获取手机号
     */
    String getPhone();

    /**
     * 获取新密码
     */
    String getPassword();

    /**
     * 获取验证密码
     */
    String getRepeatPassword();

    /**
     * 获取短信验证码
     */
    String getSmsCode();

    /**
     * 获取图像验证码显示控件
     */
    CustomImageView getVerifyImageView();
}
