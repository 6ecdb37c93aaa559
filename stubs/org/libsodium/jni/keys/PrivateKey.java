// Stand-in for libsodium-jni's keys.PrivateKey (native, not usable here): holds the 32 key bytes.
package org.libsodium.jni.keys;

public class PrivateKey {
    private final byte[] key;

    PrivateKey(byte[] key) {
        this.key = key.clone();
    }

    public byte[] toBytes() {
        return key.clone();
    }
}
