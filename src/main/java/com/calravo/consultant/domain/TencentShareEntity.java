/*
 * Serialisable share content for QQ. Any of its five fields can be set through the full
 * constructor or through setters. Both the no-argument and the Context constructor leave every
 * field unset: strings null and type 0.
 */
package com.calravo.consultant.domain;

import android.content.Context;

import java.io.Serializable;

/**
 * QQ分享内容: type 0 网络图片, 1 本地图片
 */
public class TencentShareEntity implements Serializable {
    private static final long serialVersionUID = 1291304718779L;

    private String title;
    private String imgUrl;
    private String targetUrl;
    private String summary;
    private int type;

    /**
     * Leaves every field unset, so callers fill it through the setters.
     */
    public TencentShareEntity() {
    }

    /**
     * 空的分享内容 (no page handed one over)
     */
    public TencentShareEntity(Context context) {
    }

    /**
     * Stores all five values as given, with no checks.
     */
    public TencentShareEntity(String title, String imgUrl, String targetUrl, String summary, int type) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.targetUrl = targetUrl;
        this.summary = summary;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
