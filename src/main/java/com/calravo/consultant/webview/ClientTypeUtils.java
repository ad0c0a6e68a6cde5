/*
 * Reads the integer ccj_client_type query parameter from a URL and classifies it. Unreadable or
 * absent values count as type 0, and clampClientType folds anything outside 0..3 back to 0 before
 * a check, so the URL checks never see a type outside that range. isClientTypeSupported returns
 * true for any input, because ensureClientType clamps and then returns true unconditionally.
 */
package com.calravo.consultant.webview;

import android.net.Uri;
import android.text.TextUtils;

import com.calravo.consultant.utils.UriUtils;

public class ClientTypeUtils {

    public static boolean isClientUrlSupported(String url) {
        int clientType = parseClientType(url);
        return isValidClientType(clientType);
    }

    public static boolean isClientTypeSupported(String url) {
        int clientType = parseClientType(url);
        return ensureClientType(clientType);
    }

    // Pages of a client type other than 0 and 1 show no top progress bar
    public static boolean shouldHideProgress(String url) {
        return !isClientUrlSupported(url);
    }

    /**
     * Returns 0 when the URL is empty, cannot be parsed, has no host, lacks the parameter, or the
     * parameter is not an integer. For example, a query of ccj_client_type=2 gives 2 and
     * ccj_client_type=abc gives 0.
     */
    public static int parseClientType(String url) {
        int clientType = 0;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = UriUtils.parseUri(url);
            String host = uri == null ? null : uri.getHost();
            if (host != null) {
                String clientTypeStr = uri.getQueryParameter("ccj_client_type");
                if (!TextUtils.isEmpty(clientTypeStr)) {
                    try {
                        // A NumberFormatException is swallowed, so the default of 0 survives.
                        clientType = Integer.parseInt(clientTypeStr);
                    } catch (Exception e) {
                    }
                }
            }
        }
        return clientType;
    }

    // Values outside 0..3 fall back to 0
    public static int clampClientType(int clientType) {
        // For example, -1 and 7 both become 0, while 3 stays 3.
        if (clientType > 3 || clientType < 0) {
            clientType = 0;
        }
        return clientType;
    }

    public static boolean isValidClientType(int clientType) {
        // Because of the clamp, an out-of-range type such as 5 becomes 0 and counts as valid,
        // while 2 and 3 do not.
        clientType = clampClientType(clientType);
        return clientType == 0 || clientType == 1;
    }

    public static boolean ensureClientType(int clientType) {
        // The clamped value is discarded; the result does not depend on the input.
        clientType = clampClientType(clientType);
        return true;
    }
}
