/*
 * Points to a downloadable tab skin package and gives the MD5 of its contents, so a downloaded
 * file can be compared against md5.
 */
package com.calravo.consultant.main.domain;

import java.io.Serializable;

/**
 * Tab皮肤包: 下载地址和md5
 */
public class TabSkinConfig implements Serializable {
    private static final long serialVersionUID = 8120355367470219416L;

    private String downloadUrl;
    private String md5;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
