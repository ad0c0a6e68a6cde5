/*
 * Holds one push notification's content: the page opened on tap (template and query), the page to
 * return to from it (backTemplate and backQuery), the texts and image shown, and the period in
 * which it is valid. Nothing here checks that period, so whoever shows the notification compares
 * the current time with startTime and endTime.
 */
package com.calravo.consultant.push.domain;

import java.io.Serializable;

/**
 * 推送通知的内容: 打开的页面(template/query)、返回页面、通知文字和有效期(毫秒)
 */
public class NotificationDBInfo implements Serializable {
    private static final long serialVersionUID = 4213589907245063315L;

    private String template;
    /**
     * Parameters for the page named by template, kept as received text.
     */
    private String query;
    /**
     * Page to go back to from the opened one, paired with backQuery just as template pairs with
     * query.
     */
    private String backTemplate;
    private String backQuery;
    private String ticker;
    private String title;
    private String text;
    private String msgImgUrl;
    /**
     * Both bounds default to 0 when not set; compare them with a clock value in the same
     * millisecond unit.
     */
    private long startTime;
    private long endTime;

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getBackTemplate() {
        return backTemplate;
    }

    public void setBackTemplate(String backTemplate) {
        this.backTemplate = backTemplate;
    }

    public String getBackQuery() {
        return backQuery;
    }

    public void setBackQuery(String backQuery) {
        this.backQuery = backQuery;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMsgImgUrl() {
        return msgImgUrl;
    }

    public void setMsgImgUrl(String msgImgUrl) {
        this.msgImgUrl = msgImgUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
