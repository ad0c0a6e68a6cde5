package com.calravo.consultant.account.presenter;

import android.os.Bundle;

import com.calravo.consultant.business.mvp.BusinessContracts;

/**
 * 登陆界面
 */
public interface LoginView extends BusinessContracts.BaseView {
    /**
     * 获取手机号输入框的内容
     *
     * @return String手机号
     */
    String getPhone();

    /**
     * 获取输入框内密码
     *
     * @return String密码
     */
    String getPassword();

    /**
     * 获得页面参数
     */
    Bundle getArguments();

    /**
     * 获得登录后跳转的路由路径
     */
    String getRedirectPath();

}
