package com.calravo.consultant.update;

/**
 * 检查更新结果回调接口
 */
public interface UpdateCallback {
    // 检查到需要更新
    void onUpdateAvailable(UpdateVersionResponse response);

    // 检查到无需要更新
    void onNoUpdate(UpdateVersionResponse response);

    // 检查跳过
    void onCheckSkipped();

    // 检查失败
    void onCheckFailed();
}
