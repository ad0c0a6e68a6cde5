/*
 * Downloads, verifies and unpacks a skin package, and remembers the md5 of the package last
 * installed. applySkin checks the config, skips the work when the stored md5 matches, and
 * otherwise clears the skin directory and starts a download. The download callback checks the
 * file's md5, unzips it, and only then stores the new md5. Every outcome is reported through the
 * optional SkinCallback, and getSkinFilePath resolves files inside the skin directory.
 */
package com.calravo.consultant.main.skin;

import android.content.Context;
import android.text.TextUtils;

import com.calravo.consultant.AppApplication;
import com.calravo.consultant.AppSingletons;
import com.calravo.consultant.base.preferences.KeyValueStore;
import com.calravo.consultant.download.Downloader;
import com.calravo.consultant.main.domain.TabSkinConfig;
import com.calravo.core.utils.encrypt.PasswordEncoder;
import com.calravo.core.utils.file.FileUtils;
import com.calravo.core.utils.file.ZipUtils;
import com.calravo.core.utils.log.Logger;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

/**
 * 保存皮肤相关数据
 *
 */
public class SkinManager {

  private Context appContext;
  /**
   * The preference key "skin_md5" holds the md5 of the last package that passed both the check and
   * the unzip.
   */
  private KeyValueStore prefs;
  /**
   * May be null; notifyResult then drops the result silently.
   */
  private SkinCallback callback;

  public SkinManager(SkinCallback callback) {
    this.callback = callback;

    // Preferences and context are fetched here, so every later method can use them from the moment
    // the object is built.
    init();
  }

  private void init() {
    prefs = AppSingletons.getInstance().getPreferences();
    appContext = AppApplication.getAppContext();
  }

  private void notifyResult(boolean isOk, String msg) {
    if (callback != null) {
      callback.onResult(isOk, msg);
    }
  }

  public void applySkin(final TabSkinConfig skinInfo) {
    // Both a URL and an md5 are required, because the md5 is used to skip the download and to
    // verify the file.
    if (skinInfo == null
        || TextUtils.isEmpty(skinInfo.getDownloadUrl())
        || TextUtils.isEmpty(skinInfo.getMd5())) {
      Logger.d("TabSkin.", "skin info is null");
      notifyResult(false, "skin info is null");
      return;
    }

    // The default "" can never match here, because an empty md5 was rejected above, so the first
    // run always downloads.
    String oldMd5 = prefs.getString("skin_md5", "");
    // A matching md5 is reported as success without touching any files.
    if (oldMd5.equals(skinInfo.getMd5())) {
      Logger.d("TabSkin.", "old md5 equals new md5,do not need download skin");
      notifyResult(true, "old md5 equals new md5,do not need download skin");
      return;
    }

    // The old skin is removed before the download starts, so during a download or after a failure
    // no skin directory exists.
    clearSkinDir();

    // 保存下来新皮肤文件
    downloadSkin(skinInfo);
  }

  private void downloadSkin(final TabSkinConfig skinInfo) {
    final String savePath = FileUtils.getCacheDirPath(appContext);

    // The file is written to the cache directory as skinPackage.zip, the same path that
    // getPackageFilePath builds later for unzipping.
    Downloader.download(skinInfo.getDownloadUrl(), savePath, "skinPackage.zip", new Downloader.DownloadCallback() {

      @Override
      public void onSuccess(File response, int requestId) {
        boolean isPackageRight = checkMd5(response.getAbsolutePath(), skinInfo.getMd5());
        boolean isUnzipSuccess = false;
        if (isPackageRight) {
          isUnzipSuccess = unzipSkin(getPackageFilePath());
        }
        // The md5 is stored only after both steps succeed, so a failed package is downloaded again
        // on the next applySkin.
        if (isPackageRight && isUnzipSuccess) {
          prefs.putString("skin_md5", skinInfo.getMd5());
          notifyResult(true, "");
          Logger.d("TabSkin.", "download skin success");
        } else {
          clearSkinDir();
          notifyResult(false, "download skin failed,md5 or decompress failed");
          Logger.d("TabSkin.", "download skin failed,md5 or decompress failed");
        }
      }

      @Override
      public void onFailure(Call call, Exception e, int requestId) {
        // A network failure stores no md5, and the skin directory was already cleared before the
        // download.
        notifyResult(false, "download skin failed, see exception ");
        Logger.d("TabSkin.", "download skin failed, see exception");
        if (e != null) {
          e.printStackTrace();
        }
      }
    });

  }

  private boolean checkMd5(String filePath, String md5) {
    if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(md5)) {
      Logger.d("TabSkin.", "file is null or md5 is null");
      return false;
    }

    String newMd5 = PasswordEncoder.md5(new File(filePath));
    // The comparison ignores case, so upper-case and lower-case hex digests both match.
    boolean isRight = newMd5.equalsIgnoreCase(md5);

    Logger.d("TabSkin.", "md5 is right");

    return isRight;
  }

  private boolean unzipSkin(String packagePath) {
    boolean isUnzipSuccess = true;
    try {
      // The directory is cleared again right before extracting, so files from an earlier skin
      // cannot mix with the new ones.
      clearSkinDir();
      ZipUtils.unzip(packagePath, FileUtils.getCacheDirPath(appContext));
    } catch (Exception e) {
      // Any exception from deleting or extracting counts as a failed unzip, rather than being
      // thrown to the download callback.
      isUnzipSuccess = false;
      Logger.d("TabSkin.", "decompressPackage failed" + e.getMessage());
    }

    return isUnzipSuccess;
  }

  private void clearSkinDir() {
    try {
      // A failed delete is only logged, so callers go on as if the directory were gone.
      FileUtils.deleteDir(getSkinDirPath());
    } catch (IOException e) {
      Logger.d("TabSkin.", "delete skin failed" + e.getMessage());
      e.printStackTrace();
    }
  }

  private String getPackageFilePath() {
    // The cache path is joined without a separator, so these paths assume getCacheDirPath ends
    // with one.
    return FileUtils.getCacheDirPath(appContext) + "skinPackage.zip";
  }

  private String getSkinDirPath() {
    return FileUtils.getCacheDirPath(appContext) + "skin/";
  }

  public String getSkinFilePath(String file) {
    // For example, "tab.png" resolves to the cache directory followed by "skin/tab.png".
    return getSkinDirPath() + file;
  }

  public static interface SkinCallback {
    public void onResult(boolean isOk, String msg);
  }
}
