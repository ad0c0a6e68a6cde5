/*
 * Mutable, serialisable description of one share: its texts, links, remote and downloaded image
 * paths, a share type, a flag for showing a text dialog and two video fields. Each of the nine
 * fields has only a getter and a setter, with no validation. Unset strings stay null, ints stay 0
 * and the flag stays false, so a default instance has type 0.
 */
package com.calravo.consultant.domain;

import java.io.Serializable;

/**
 * 分享内容: type 0 网页, 1 图片; localImgUrl 为下载后的本地图片
 */
public class ShareData implements Serializable {
    /**
     * Fixed so that serialised instances stay readable after fields are added or removed.
     */
    private static final long serialVersionUID = 24531262708185L;

    private String title;
    private String des;
    private String url;
    private String imgUrl;
    /**
     * Empty until the remote image has been downloaded and the local path set.
     */
    private String localImgUrl;
    private int type;
    private boolean showTextDialoag;
    private String videoUrl;
    /**
     * Kept as a plain int; its values are not checked here.
     */
    private int videoOperationType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLocalImgUrl() {
        return localImgUrl;
    }

    public void setLocalImgUrl(String localImgUrl) {
        this.localImgUrl = localImgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowTextDialoag() {
        return showTextDialoag;
    }

    public void setShowTextDialoag(boolean showTextDialoag) {
        this.showTextDialoag = showTextDialoag;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVideoOperationType() {
        return videoOperationType;
    }

    public void setVideoOperationType(int videoOperationType) {
        this.videoOperationType = videoOperationType;
    }
}
