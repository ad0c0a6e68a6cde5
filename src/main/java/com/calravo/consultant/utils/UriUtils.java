/*
 * Parses a string into a Uri, returning null for null or empty input instead of calling Uri.parse.
 */
package com.calravo.consultant.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UriUtils {
    /**
     * 字符串转uri
     *
     * @param uriString 字符串化的uri
     */
    public static Uri parseUri(String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return null;
        } else {
            return Uri.parse(uriString).buildUpon().build();
        }
    }
}
