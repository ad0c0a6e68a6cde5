/*
 * Static entry points for the app update flow, sharing state through preferences: the last
 * download id, ignored package MD5s and an update-enabled flag. checkUpdate asks the server for
 * upgrade info when online. On the main thread it opens UpdateDialogActivity if an update exists
 * and is neither disabled nor ignored, reports the outcome to the optional static callback and
 * stores whether an update exists. checkAndDownload installs a stored package whose MD5 matches;
 * otherwise it starts a new download through UpdateDownloadListener and stores its id.
 */
package com.calravo.consultant.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calravo.consultant.AppApplication;
import com.calravo.consultant.AppSingletons;
import com.calravo.consultant.R;
import com.calravo.consultant.business.repository.IApiService;
import com.calravo.consultant.business.repository.SignedParamsBuilder;
import com.calravo.consultant.config.AppPreferences;
import com.calravo.consultant.download.sdm.DownloadRequestBuilder;
import com.calravo.consultant.utils.AppUtils;
import com.calravo.consultant.utils.FileUtils2;
import com.calravo.consultant.utils.cookie.NetworkUtils;
import com.calravo.core.utils.app.ApkUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.preference.PreferenceUtils;
import com.calravo.core.utils.encrypt.PasswordEncoder;
import com.calravo.core.utils.text.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 升级管理器<br>
 * 检测是否需要升级和用户是否选择忽略升级,下载新版本APP并支持跳转安装.</br>
 */
public class UpdateManager {

    /**
     * Optional observer of the check result. Each use checks it for null, so a check with no
     * callback set still shows the dialog and stores the flag.
     */
    private static UpdateCallback callback = null;

    /**
     * 检查App是否需要更新。
     *
     * @param mContext 上下文
     */
    public static void checkUpdate(final Context mContext) {
        // Re-enables prompting at the start of every check, so isUpdateEnabled is true when the
        // response arrives unless something sets it to false in between.
        setUpdateEnabled(true);
        // When offline, no request is made and only onCheckSkipped is reported.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            if (callback != null) {
                callback.onCheckSkipped();
            }
        } else {
            requestUpdate(mContext);
        }
    }

    /**
     * 请求更新数据.
     */
    private static void requestUpdate(final Context context) {

        IApiService iApiService = AppSingletons.getInstance().getHttpClient()
                .createService("https://ads-api.company.example/", IApiService.class);
        // Partner name and id come from manifest metadata; the same map is sent both through
        // SignedParamsBuilder and as plain query values.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("app_partner_name", AppUtils.getMetaData(AppApplication.getAppContext(), "APP_PARTNER_NAME"));
        queryMap.put("app_partner_id", AppUtils.getMetaData(AppApplication.getAppContext(), "APP_PARTNER_ID"));
        iApiService.updateApp(SignedParamsBuilder.buildRequestParams(queryMap), queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((UpdateVersionResponse) o);
                    }

                    public void handleResponse(UpdateVersionResponse response) {
                        processResponse(response);
                    }

                    private void processResponse(UpdateVersionResponse response) {
                        if (response != null) {
                            Logger.i(response.toString());
                            // A response with a code other than 0 produces no callback and leaves
                            // the stored update flag as it was.
                            if (response.getCode() == 0) {
                                if (response.getData() != null && response.getData().getUpgradeInfo() != null
                                        && response.getData().getUpgradeInfo().isHasUpdate()) {
                                    // The dialog is skipped when prompting is disabled or this
                                    // package's MD5 was ignored. The callback and the stored flag
                                    // are still updated, so other screens can know an update
                                    // exists.
                                    if (isUpdateEnabled() && !UpdatePreferences.isIgnored(context, response.getData().getUpgradeInfo().getFileMd5())) {
                                        showUpdateDialog(context, response);
                                    }
                                    if (callback != null) {
                                        callback.onUpdateAvailable(response);
                                    }
                                    // 检测到有版本更新
                                    AppPreferences.setHasVersionUpdate(context, true);
                                } else {
                                    if (callback != null) {
                                        callback.onNoUpdate(response);
                                    }
                                    // 检测到无版本更新
                                    AppPreferences.setHasVersionUpdate(context, false);
                                }
                            }
                        } else {
                            // A null response counts as a failed check, the same as a request
                            // error below.
                            if (callback != null) {
                                callback.onCheckFailed();
                            }
                        }
                    }
                }, new Consumer() {

                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error) {
                        if (callback != null) {
                            callback.onCheckFailed();
                        }
                    }
                });
    }


    /**
     * 忽略当前版本此次引导.
     *
     * @param context 上下文
     * @param response 更新数据
     */
    public static void ignoreVersion(Context context, UpdateVersionResponse response) {
        // Ignoring is keyed by package MD5, which processResponse passes to
        // UpdatePreferences.isIgnored before showing the dialog.
        UpdatePreferences.saveIgnoredMd5(context, response.getData().getUpgradeInfo().getFileMd5());
    }

    /**
     * 显示升级弹窗.
     *
     * @param context 上下文
     * @param response 更新数据
     */
    public static void showUpdateDialog(Context context, UpdateVersionResponse response) {
        Intent intent = new Intent();
        intent.setClass(context, UpdateDialogActivity.class);
        intent.putExtra("update_data", response);
        // NEW_TASK is needed because the context may be an application context rather than an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(-1, -1);
        }
        context.startActivity(intent);
    }

    public static boolean isUpdateEnabled() {
        return UpdatePreferences.isUpdateEnabled();
    }

    /**
     * 设置是否更新APP flag.
     */
    public static void setUpdateEnabled(boolean enabled) {
        UpdatePreferences.setIgnoredFlag(enabled);
    }

    /**
     * 安装apk文件.
     *
     * @param context
     * @param file    APK文件
     */
    public static void installApk(Context context, File file) {
        // Launches the system package installer on a file URI; NEW_TASK lets a non-Activity
        // context start it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 校验并下载APK文件.
     *
     * @param context        上下文
     * @param updateResponse 更新数据
     * @param callback       下载回调
     */
    public static void checkAndDownload(final Context context, final UpdateVersionResponse updateResponse, final DownloadCallback callback) {
        // Both observeOn and subscribeOn use the io scheduler, so the MD5 check and the
        // subscriber, including the install call or startDownload, run off the main thread.
        Observable.just(updateResponse)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return new Object[]{checkDownloaded((UpdateVersionResponse) o)}; // RxJava 2 carries no null: a null result travels wrapped
                    }

                    public UpdateVersionResponse checkDownloaded(UpdateVersionResponse response) {
                        // A verified file maps to null, meaning no download is needed; otherwise
                        // the response itself is passed on. For example, a stored file that hashes
                        // to the expected MD5 gives null, which the else branch below installs.
                        return verifyDownloadedApk(context, updateResponse.getData().getUpgradeInfo().getFileMd5()) ? null : response;
                    }
                })
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((UpdateVersionResponse) ((Object[]) o)[0]);
                    }

                    public void handleResponse(UpdateVersionResponse response) {
                        // A non-null response means no usable file exists, so the success flag
                        // read by UpdateDialogActivity is cleared before a new download starts.
                        if (response != null) {
                            PreferenceUtils.put(context, "key_is_apk_download_success", false);
                            startDownload(context, response, callback);
                        } else {
                            // Reads the same stored id that verifyDownloadedApk just checked, to
                            // find the file to install.
                            long downloadId = AppPreferences.getAppDownloadId(context);
                            // 校验存放信息
                            if (downloadId != 0L) {
                                String path = DownloadRequestBuilder.create().withContext(context)
                                        .getLocalFilename(downloadId);
                                if (!StringUtils.isEmpty(path)) {
                                    File file = new File(path);
                                    ApkUtils.installApk(context, file);
                                }
                            }
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error) {
                        Logger.i("update app failed:" + (error != null ? error
                                .getMessage() : ""));
                    }
                });
    }


    /**
     * 开始下载新APK文件.
     *
     * @param context
     * @param response 更新数据
     * @param callback 下载回调
     */
    private static void startDownload(Context context, UpdateVersionResponse response, DownloadCallback callback) {
        // The listener keeps the response for its own MD5 check once the download completes, and
        // forwards progress to callback.
        UpdateDownloadListener listener = new UpdateDownloadListener(response);
        listener.setListener(callback);
        long downloadId = DownloadRequestBuilder.create()
                .withContext(context)
                .setUrl(response.getData().getUpgradeInfo().getFileUrl())
                .setFileName(context.getPackageName() + ".apk")
                .setMimeType("application/vnd.android.package-archive")
                .setVisibility(0)
                .setTitle(context.getResources().getString(R.string.app_name))
                .setDescription(context.getResources().getString(R.string.app_name) + "下载中,请稍后")
                .start(listener);
        // Storing the id is what lets verifyDownloadedApk and checkAndDownload find this file on a
        // later call.
        AppPreferences.setAppDownloadId(context, downloadId);
    }

    /**
     * 校验已下载文件的 MD5, 不符则删除.
     *
     * @param context 上下文
     * @param md5Code md5码
     * @return true 如果md5校验正确
     */
    private static boolean verifyDownloadedApk(Context context, String md5Code) {
        // Returns true only when a download id is stored, it maps to a non-empty path, the file
        // exists and its MD5 equals md5Code ignoring case. A file at that path that fails the
        // check is deleted, while id 0 or an empty path returns false without touching anything.
        boolean result = false;
        long downloadTaskId = AppPreferences.getAppDownloadId(context);
        if (downloadTaskId != 0) {
            // 校验存放信息
            String path = DownloadRequestBuilder.create().withContext(context)
                    .getLocalFilename(downloadTaskId);
            if (!StringUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists() && PasswordEncoder.md5(file).toLowerCase().equals(md5Code.toLowerCase())) {
                    // the subscriber installs it, through ApkUtils
                    result = true;
                } else {
                    FileUtils2.deleteFile(file);
                }
            }
        }
        return result;
    }

}
