/*
 * Parsed multi-image share configuration; images holds the addresses in the order they are
 * downloaded and named 0.jpg, 1.jpg and so on.
 */
package com.calravo.consultant.thirdpart;

import java.util.List;

/**
 * 多图分享的配置: 分享文字和图片地址
 */
public class MutiShareData {
    private String description;
    private List<String> images;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
