// Stand-in for libsodium-jni's keys.KeyPair (native, not usable here): crypto_box_seed_keypair in Java (BouncyCastle X25519).
package org.libsodium.jni.keys;

import org.bouncycastle.math.ec.rfc7748.X25519;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class KeyPair {
    private final byte[] secretKey;
    private final byte[] publicKey = new byte[X25519.POINT_SIZE];

    /** Like crypto_box_seed_keypair: the secret key is the first half of SHA-512(seed). */
    public KeyPair(byte[] seed) {
        if (seed == null || seed.length != X25519.SCALAR_SIZE) {
            throw new IllegalArgumentException("seed must be " + X25519.SCALAR_SIZE + " bytes");
        }
        try {
            secretKey = Arrays.copyOf(MessageDigest.getInstance("SHA-512").digest(seed), X25519.SCALAR_SIZE);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        X25519.scalarMultBase(secretKey, 0, publicKey, 0);
    }

    public PublicKey getPublicKey() {
        return new PublicKey(publicKey);
    }

    public PrivateKey getPrivateKey() {
        return new PrivateKey(secretKey);
    }
}
