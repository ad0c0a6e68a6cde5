/*
 * One point of the income curve, kept as two strings exactly as received; parse money as a number
 * and day by the stated pattern before plotting.
 */
package com.calravo.consultant.main.domain;

import java.io.Serializable;

/**
 * 一天的收益: money (数字文本), day ("yyyy-MM-dd")
 */
public class IncomeBean implements Serializable {
    private static final long serialVersionUID = 6813409875130866213L;

    private String money;
    private String day;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
