/*
 * Mutable holder for a user's account fields and the image-code session. Each of its seven fields
 * has only a getter and a setter, with no validation or defaults. Anything the parser leaves unset
 * stays null, or 0 for provider. Whatever BaseData carries is inherited unchanged.
 */
package com.calravo.consultant.account.domain;

import com.calravo.consultant.domain.base.BaseData;

/**
 * 用户信息; the image-code answer (verify/img) carries session_id and url in the same payload.
 */
public class UserData extends BaseData {
    /**
     * Fixed so that serialised instances stay readable after fields are added or removed.
     */
    private static final long serialVersionUID = -4412357207632127446L;

    private String cck_uid;
    private String username;
    private String phone_number;
    private String token;
    private int provider;
    private String session_id;
    private String url;

    public String getCck_uid() {
        return cck_uid;
    }

    public void setCck_uid(String cck_uid) {
        this.cck_uid = cck_uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
