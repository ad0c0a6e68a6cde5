/*
 * Sets the ImageView's logo drawable from the running application's package name, matching one of
 * four known package names.
 */
package com.calravo.consultant.account.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.calravo.consultant.AppApplication;
import com.calravo.consultant.R;

/**
 * Description: logo工具
 *
 */
public class LogoHelper {
    /**
     * 根据包名设置logo
     */
    public static void setLogo(ImageView imageView) {
        if (imageView != null) {
            // The package name comes from the application context, so the choice depends only on
            // the application's package and not on the view.
            String packageName = AppApplication.getAppContext().getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                switch (packageName) {
                    case "com.calravo.zhuanxiangke":
                        imageView.setImageResource(R.drawable.logo_zhuanxiangke);
                        break;
                    case "com.calravo.consultant":
                        imageView.setImageResource(R.drawable.logo_consultant);
                        break;
                    case "com.calravo.mengmengtuan":
                        imageView.setImageResource(R.drawable.logo_mengmengtuan);
                        break;
                    case "com.calravo.weiyituan":
                        imageView.setImageResource(R.drawable.logo_weiyituan);
                        break;
                    // Any other package name leaves the view's current image unchanged; a null
                    // view is skipped at the top without error.
                    default:
                        break;
                }
            }
        }
    }
}
