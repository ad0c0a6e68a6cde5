package com.calravo.stub.server;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the request signature of the native library priletor-api-encryption (which
 * cannot be had): HMAC-SHA256 of the parameter string keyed with the app key, as lower-case hex.
 * The app side gets it through {@link ShadowEncryptionHelper}; the stub server checks "sg" with it.
 */
public final class StubSignature {

    private StubSignature() {
    }

    public static String sign(String appKey, String param) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            Charset utf8 = Charset.forName("UTF-8");
            mac.init(new SecretKeySpec(appKey.getBytes(utf8), "HmacSHA256"));
            byte[] digest = mac.doFinal(param.getBytes(utf8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
