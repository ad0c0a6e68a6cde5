/*
 * Serialisable holder for four String fields of a QQ user, each with only a getter and a setter;
 * unset fields stay null.
 */
package com.calravo.consultant.domain;

import java.io.Serializable;

/**
 * QQ登录得到的用户信息
 */
public class QQUserInfo implements Serializable {
    /**
     * Fixed so that serialised instances stay readable after fields are added or removed.
     */
    private static final long serialVersionUID = 17258947998171L;

    private String openid;
    private String nickname;
    private String gender;
    private String figureurl_2;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFigureurl_2() {
        return figureurl_2;
    }

    public void setFigureurl_2(String figureurl_2) {
        this.figureurl_2 = figureurl_2;
    }
}
