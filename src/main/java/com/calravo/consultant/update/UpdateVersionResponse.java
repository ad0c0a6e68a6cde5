/*
 * Holds a parsed version-check response: a status code and, two levels down, the UpgradeInfo
 * describing the latest build. The chain runs UpdateVersionResponse to UpdateData to UpgradeInfo,
 * and either step is null when its key is missing, so readers check each level as toString does.
 * All three types are Serializable so the whole response can be passed on as one object.
 */
package com.calravo.consultant.update;

import java.io.Serializable;

/**
 * 版本更新信息 (download/upgrade/get); code 为0时成功
 */
public class UpdateVersionResponse implements Serializable {
    private static final long serialVersionUID = -7830526093355226420L;

    private int code;
    /**
     * Null when the response has no data key.
     */
    private UpdateData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UpdateData getData() {
        return data;
    }

    public void setData(UpdateData data) {
        this.data = data;
    }

    public static class UpdateData implements Serializable {
        private static final long serialVersionUID = 1729504611863017624L;

        private UpgradeInfo upgradeInfo;

        public UpgradeInfo getUpgradeInfo() {
            return upgradeInfo;
        }

        public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
            this.upgradeInfo = upgradeInfo;
        }
    }

    /**
     * 最新版本: 是否有更新, 版本号, 安装包地址/大小/MD5, 更新日志 (以#分行)
     */
    public static class UpgradeInfo implements Serializable {
        private static final long serialVersionUID = -2150379148412309775L;

        /**
         * False by default, so a missing key reads as no update.
         */
        private boolean hasUpdate;
        private String version;
        private String fileUrl;
        /**
         * Size as text from the server, not a byte count to compute with.
         */
        private String fileSize;
        /**
         * Expected MD5 of the package at fileUrl, for comparing with the downloaded file.
         */
        private String fileMd5;
        private String updateLog;
        /**
         * JSON "continue": false when the update is forced (the app cannot go on without it)
         */
        private boolean canContinue;

        public boolean isHasUpdate() {
            return hasUpdate;
        }

        public void setHasUpdate(boolean hasUpdate) {
            this.hasUpdate = hasUpdate;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getFileMd5() {
            return fileMd5;
        }

        public void setFileMd5(String fileMd5) {
            this.fileMd5 = fileMd5;
        }

        public String getUpdateLog() {
            return updateLog;
        }

        public void setUpdateLog(String updateLog) {
            this.updateLog = updateLog;
        }

        /**
         * The accessor names, not the field name, give fastjson the property "continue", so
         * renaming isContinue or setContinue changes the key; a missing key leaves it false, which
         * reads as a forced update.
         */
        public boolean isContinue() {
            return canContinue;
        }

        public void setContinue(boolean canContinue) {
            this.canContinue = canContinue;
        }
    }

    @Override
    public String toString() {
        // Short-circuit && stops at the first null level, e.g. code 1 with no data prints
        // "UpdateVersionResponse{code=1, hasUpdate=false}".
        return "UpdateVersionResponse{code=" + code + ", hasUpdate="
                + (data != null && data.upgradeInfo != null && data.upgradeInfo.hasUpdate) + '}';
    }
}
