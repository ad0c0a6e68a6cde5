/*
 * Holds one parsed quota response: three labelled amounts (balance, yesterday's income, estimated
 * balance), two plain figures and the per-day income list that feeds the curve. Each labelled
 * amount is a FundItem with its own title and link, so the screen can show the server's wording
 * instead of fixed labels. Every value stays a String, so number formatting or arithmetic happens
 * wherever it is read.
 */
package com.calravo.consultant.main.domain;

import com.calravo.consultant.domain.base.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * 用户额度 (fund/user/get): balances, promotion figures and the daily income curve.
 */
public class FundData extends BaseData {
    private static final long serialVersionUID = 3065211722380127745L;

    /**
     * Each FundItem is null when its key is missing from the response.
     */
    private FundItem balance;
    private FundItem yesterday_income;
    private FundItem estimate_balance;
    /**
     * Text like the amounts; convert it before doing arithmetic.
     */
    private String promotion_num;
    private String average_money;
    /**
     * One IncomeBean per day, in the order the server sends.
     */
    private List<IncomeBean> income_list;

    public FundItem getBalance() {
        return balance;
    }

    public void setBalance(FundItem balance) {
        this.balance = balance;
    }

    public FundItem getYesterday_income() {
        return yesterday_income;
    }

    public void setYesterday_income(FundItem yesterday_income) {
        this.yesterday_income = yesterday_income;
    }

    public FundItem getEstimate_balance() {
        return estimate_balance;
    }

    public void setEstimate_balance(FundItem estimate_balance) {
        this.estimate_balance = estimate_balance;
    }

    public String getPromotion_num() {
        return promotion_num;
    }

    public void setPromotion_num(String promotion_num) {
        this.promotion_num = promotion_num;
    }

    public String getAverage_money() {
        return average_money;
    }

    public void setAverage_money(String average_money) {
        this.average_money = average_money;
    }

    public List<IncomeBean> getIncome_list() {
        return income_list;
    }

    public void setIncome_list(List<IncomeBean> income_list) {
        this.income_list = income_list;
    }

    /**
     * 一项金额: 标题, 数值, 详情链接
     */
    public static class FundItem implements Serializable {
        private static final long serialVersionUID = -2278309385404955063L;

        private String title;
        /**
         * The amount as display text, not a number; parse it before comparing or adding.
         */
        private String value;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
