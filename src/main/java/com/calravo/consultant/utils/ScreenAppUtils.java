/*
 * Reads screen dimensions from the context's resources and checks whether certain apps are
 * installed. An app counts as installed when the package manager returns a launch intent for its
 * fixed package name.
 */
package com.calravo.consultant.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

public class ScreenAppUtils {

    /**
     * 获取屏幕尺寸
     */
    public static int[] getScreenSize(Context context) {
        // Index 0 holds the width and index 1 the height, both in pixels for the current
        // orientation.
        int[] screenSize = new int[2];
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenSize[0] = dm.widthPixels;
        screenSize[1] = dm.heightPixels;
        return screenSize;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 判断当前设备是否安装了微信客户端
     */
    public static boolean isWeixinInstalled(Context context) {
        // An installed package without a launcher activity counts as not installed. On Android 11
        // and later the lookup also returns null unless the package is visible to this app, e.g.
        // through a queries entry in the manifest.
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
        return intent != null;
    }

    /**
     * 判断当前设备是否安装了QQ空间客户端
     */
    public static boolean isQzoneInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.qzone");
        return intent != null;
    }

    /**
     * 判断当前设备是否安装了QQ好友客户端
     */
    public static boolean isQqInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
        return intent != null;
    }
}
