// Stand-in for libsodium-jni's keys.PublicKey (native, not usable here): holds the 32 key bytes.
package org.libsodium.jni.keys;

public class PublicKey {
    private final byte[] key;

    PublicKey(byte[] key) {
        this.key = key.clone();
    }

    public byte[] toBytes() {
        return key.clone();
    }
}
