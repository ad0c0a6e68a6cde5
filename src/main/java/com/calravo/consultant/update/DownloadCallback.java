package com.calravo.consultant.update;

/**
 * 下载进度回调接口
 */
public interface DownloadCallback {
    /**
     * 下载进度回调
     *
     * @param id       下载Id
     * @param progress 当前下载量
     * @param max      文件总量
     * @param percent  百分比
     */
    void onDownloadProgress(long id, int progress, int max, int percent);

    /**
     * 下载完成回调
     *
     * @param id 下载Id
     */
    void onDownloadComplete(long id);
}
