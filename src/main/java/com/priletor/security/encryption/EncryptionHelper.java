/*
 * Computes a request signature through a native library, loaded once when the class initializes,
 * and returns the native result in upper case.
 */
package com.priletor.security.encryption;

public class EncryptionHelper {

    static {
        System.loadLibrary("priletor-api-encryption");
    }

    public static String sign(String appKey, String param) {
        EncryptionHelper enHelper = new EncryptionHelper();
        return enHelper.generateSign(appKey, param).toUpperCase();
    }

    public native String generateSign(String appKey, String param);
}
