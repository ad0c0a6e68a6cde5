/*
 * Receives download events for one update package and turns them into screen updates and
 * post-download work. Progress and completion are forwarded to an optional DownloadCallback. On
 * completion the file is also looked up by request id, hashed and compared with the MD5 in the
 * response, then installed on a match or deleted otherwise. A failed download only has its file
 * deleted. The file work runs on RxJava's io scheduler, with results observed on the Android main
 * thread.
 */
package com.calravo.consultant.update;

import com.calravo.consultant.AppApplication;
import com.calravo.consultant.download.sdm.DownloadRegistry;
import com.calravo.consultant.download.sdm.DownloadRequestBuilder;
import com.calravo.consultant.utils.FileUtils2;
import com.calravo.core.utils.app.ApkUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.encrypt.PasswordEncoder;
import com.calravo.core.utils.text.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Apk下载监听器,下载完成后执行校验和安装
 */
public class UpdateDownloadListener implements DownloadRegistry.DownloadListener2 {
    private String TAG = "ApkDownloadListener";

    /**
     * Supplies the expected package MD5 used by verifyAndInstall.
     */
    private final UpdateVersionResponse response;

    /**
     * Optional; it stays null until setListener is called, and events that arrive before then
     * reach no screen.
     */
    private DownloadCallback listener;

    public UpdateDownloadListener(UpdateVersionResponse response) {
        this.response = response;
    }

    /**
     * Forwards progress unchanged; with no callback set, it is dropped.
     */
    @Override
    public void onProgress(long request, int progress, int max, int percent) {
        if (listener != null) {
            listener.onDownloadProgress(request, progress, max, percent);
        }
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(final long request) {
        // The callback is notified first, and verification and install then run asynchronously.
        if (listener != null) {
            listener.onDownloadComplete(request);
        }
        verifyAndInstall(request);
    }

    private void verifyAndInstall(final long request) {
        // 校验文件并安装.
        Observable.just(request)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return mapToResult((Long) o);
                    }

                    public Boolean mapToResult(Long request) throws Exception {
                        // An id of 0 means no download, so nothing is checked and the chain still
                        // ends in success.
                        if (request != 0) {
                            String path = DownloadRequestBuilder.create().withContext(AppApplication.getAppContext())
                                    .getLocalFilename(request);
                            if (!StringUtils.isEmpty(path)) {
                                File file = new File(path);
                                // Both sides are lower-cased, so hex digests that differ only in
                                // letter case still match. A mismatching file is deleted, so a
                                // later check will not find it.
                                if (PasswordEncoder.md5(file).toLowerCase().equals(response
                                        .getData().getUpgradeInfo().getFileMd5().toLowerCase())) {
                                    // 验证MD5通过后安装
                                    ApkUtils.installApk(AppApplication.getAppContext(),
                                            file);
                                } else {
                                    FileUtils2.deleteFile(file);
                                    Logger.w(TAG, "MD5-code not equals");
                                }
                            }
                        }
                        return Boolean.TRUE;
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((Boolean) o);
                    }

                    public void onSuccess(Boolean result) throws Exception {
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    // Any exception from the lookup, hashing or install ends up here and is only
                    // logged.
                    public void onError(Throwable error) throws Exception {
                        Logger.e(error != null ? error
                                .getMessage() : "update app failed.");
                    }
                });
    }

    @Override
    public void onFailed(long request, String message) {
        deleteApkFile(request);
    }

    /**
     * 删除失败后的文件.
     */
    private void deleteApkFile(final long request) {
        // Runs the same id-to-path lookup as verifyAndInstall on an io thread and deletes the file
        // the id maps to, skipping id 0 and empty paths.
        Observable.just(request)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return mapToResult((Long) o);
                    }

                    public Boolean mapToResult(Long request) {
                        if (request != 0) {
                            String path = DownloadRequestBuilder.create().withContext(AppApplication.getAppContext())
                                    .getLocalFilename(request);
                            if (!StringUtils.isEmpty(path)) {
                                FileUtils2.deleteFile(new File(path));
                            }
                        }
                        return Boolean.TRUE;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSuccess((Boolean) o);
                    }

                    public void onSuccess(Boolean result) {
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable error) {
                        Logger.e(error != null ? error
                                .getMessage() : "update app failed.");
                    }
                });
    }
}
