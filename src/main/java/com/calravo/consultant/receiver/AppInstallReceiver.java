/*
 * Reacts to package broadcasts. Added and removed events are only logged. A replacement of this
 * app, reported either by ACTION_PACKAGE_REPLACED naming this package or by
 * ACTION_MY_PACKAGE_REPLACED, stores true under key_is_apk_download_success in preferences.
 */
package com.calravo.consultant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.preference.PreferenceUtils;

/**
 * Tracks package install, removal and replacement; a replacement of this app records that the
 * downloaded apk installed successfully.
 */
public class AppInstallReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    PackageManager pm = context.getPackageManager();
    String packageName;

  	if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
      packageName = intent.getData().getSchemeSpecificPart();
      Logger.d("AppinstallReceiver:ACTION_PACKAGE_ADDED");
    }
    if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
      packageName = intent.getData().getSchemeSpecificPart();
      Logger.d("AppinstallReceiver:ACTION_PACKAGE_REMOVED");
    }

    // Only a replacement of this app sets the download-success flag.
    if(intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)){
      packageName = intent.getData().getSchemeSpecificPart();
      // ACTION_PACKAGE_REPLACED also fires for other apps, so the package name from the intent's
      // data URI is compared with this app's own before the flag is stored.
      if (context.getPackageName().equals(packageName)) {
        PreferenceUtils.put(context, "key_is_apk_download_success", true);
      }
      Logger.d("AppinstallReceiver:ACTION_PACKAGE_REPLACED");
    }

    if(intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
      // 此广播不一定带有data
      if (intent.getData() != null) {
        packageName = intent.getData().getSchemeSpecificPart();
      }
      // ACTION_MY_PACKAGE_REPLACED is delivered only to the app that was replaced, so the flag is
      // stored without checking any package name.
      PreferenceUtils.put(context, "key_is_apk_download_success", true);
      Logger.d("AppinstallReceiver:ACTION_MY_PACKAGE_REPLACED");
    }

  }
}
