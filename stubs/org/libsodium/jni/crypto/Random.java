// Stand-in for libsodium-jni's crypto.Random (native, not usable here): random bytes from SecureRandom.
package org.libsodium.jni.crypto;

import java.security.SecureRandom;

public class Random {
    private static final SecureRandom RANDOM = new SecureRandom();

    public byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
