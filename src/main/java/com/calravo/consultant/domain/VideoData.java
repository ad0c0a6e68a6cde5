/*
 * Serialisable pair of String fields for a video, its address and title; unset fields stay null.
 */
package com.calravo.consultant.domain;

import java.io.Serializable;

/**
 * 网页传来的视频: 地址和标题
 */
public class VideoData implements Serializable {
    private static final long serialVersionUID = 7540777410061L;

    private String videoUrl;
    private String videoTitle;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
}
