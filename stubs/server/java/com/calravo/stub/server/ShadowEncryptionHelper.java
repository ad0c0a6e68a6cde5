package com.calravo.stub.server;

import com.priletor.security.encryption.EncryptionHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for EncryptionHelper's native generateSign (libpriletor-api-encryption is absent):
 * a Robolectric shadow, registered in src/test/resources/robolectric.properties, that signs with
 * {@link StubSignature}.
 */
@Implements(EncryptionHelper.class)
public class ShadowEncryptionHelper {

    @Implementation
    protected String generateSign(String appKey, String param) {
        return StubSignature.sign(appKey, param);
    }
}
