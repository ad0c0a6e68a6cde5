/*
 * Serializable record of the level-fee state, holding an integer status code and a pay URL; paid
 * and unpaid compare the code to the two constants.
 */
package com.calravo.consultant.domain;

import java.io.Serializable;

public class LevelInfo implements Serializable {
    private static final long serialVersionUID = -5405377941345906518L;
    /**
     * 状态码
     */
    private int level_status;


    /**
     * 已缴纳
     */
    public static final int LEVEL_PAID = 1;

    /**
     * 未缴纳
     */
    public static final int LEVEL_UNPAID = 0;

    /**
     * 缴纳url
     */
    private String pay_url;


    public int getLevel_status() {
        return level_status;
    }

    public void setLevel_status(int level_status) {
        this.level_status = level_status;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    /**
     * 是否未缴纳等级费
     * @return
     */
    public boolean unpaid() {
        // Only an exact 0 counts as unpaid, so a status other than 0 or 1 makes both unpaid and
        // paid return false.
        return level_status ==LEVEL_UNPAID;
    }


    /**
     * 是否已缴纳等级费
     * @return
     */
    public boolean paid() {
        return level_status ==LEVEL_PAID;
    }

    @Override
    public String toString() {
        return "LevelInfo{" +
                "level_status=" + level_status +
                ", pay_url='" + pay_url + '\'' +
                '}';
    }





}
