// Stand-in for libsodium-jni (native, not usable here): NaCl.sodium() hands out the pure-Java Sodium.
package org.libsodium.jni;

public class NaCl {
    private static final Sodium SODIUM = new Sodium();

    public static Sodium sodium() {
        return SODIUM;
    }
}
