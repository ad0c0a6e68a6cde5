package com.calravo.consultant.account.event;

/**
 * 账号相关的通知事件
 */
public enum AccountEvent {
    /**
     * 登录成功
     */
    LOGIN_SUCCESS,
    /**
     * 登录失败
     */
    LOGIN_FAILED
}
