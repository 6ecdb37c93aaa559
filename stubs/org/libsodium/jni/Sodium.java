// Stand-in for libsodium-jni's Sodium (native, not usable here): the same box and AEAD functions in Java, handed on to BouncyCastle.
package org.libsodium.jni;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.Salsa20Engine;
import org.bouncycastle.crypto.engines.XSalsa20Engine;
import org.bouncycastle.crypto.macs.Poly1305;
import org.bouncycastle.crypto.modes.ChaCha20Poly1305;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.math.ec.rfc7748.X25519;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Pack;

import java.security.SecureRandom;

/**
 * crypto_box_easy / crypto_box_open_easy are X25519 + HSalsa20 + XSalsa20-Poly1305 (MAC first),
 * crypto_aead_chacha20poly1305_ietf_decrypt is RFC 8439 ChaCha20-Poly1305. Return values follow
 * libsodium: 0 on success, -1 on failure (bad sizes, bad key, forged or damaged input).
 */
public class Sodium {
    private static final int KEY_BYTES = 32;
    private static final int BOX_NONCE_BYTES = 24;
    private static final int MAC_BYTES = 16;
    private static final int IETF_NONCE_BYTES = 12;
    private static final SecureRandom RANDOM = new SecureRandom();

    Sodium() {
    }

    public static int crypto_box_noncebytes() {
        return BOX_NONCE_BYTES;
    }

    public static int crypto_box_macbytes() {
        return MAC_BYTES;
    }

    public static int crypto_aead_chacha20poly1305_abytes() {
        return MAC_BYTES;
    }

    public static void randombytes_buf(byte[] buf, int size) {
        byte[] r = new byte[size];
        RANDOM.nextBytes(r);
        System.arraycopy(r, 0, buf, 0, size);
    }

    public static int crypto_box_easy(byte[] c, byte[] m, int mlen, byte[] n, byte[] pk, byte[] sk) {
        if (c == null || m == null || mlen < 0 || m.length < mlen || c.length < mlen + MAC_BYTES) return -1;
        XSalsa20Engine stream = boxStream(n, pk, sk);
        if (stream == null) return -1;
        byte[] polyKey = polyKey(stream);
        stream.processBytes(m, 0, mlen, c, MAC_BYTES);
        Poly1305 mac = new Poly1305();
        mac.init(new KeyParameter(polyKey));
        mac.update(c, MAC_BYTES, mlen);
        mac.doFinal(c, 0);
        return 0;
    }

    public static int crypto_box_open_easy(byte[] m, byte[] c, int clen, byte[] n, byte[] pk, byte[] sk) {
        if (m == null || c == null || clen < MAC_BYTES || c.length < clen || m.length < clen - MAC_BYTES) return -1;
        XSalsa20Engine stream = boxStream(n, pk, sk);
        if (stream == null) return -1;
        byte[] polyKey = polyKey(stream);
        Poly1305 mac = new Poly1305();
        mac.init(new KeyParameter(polyKey));
        mac.update(c, MAC_BYTES, clen - MAC_BYTES);
        byte[] tag = new byte[MAC_BYTES];
        mac.doFinal(tag, 0);
        if (!Arrays.constantTimeAreEqual(MAC_BYTES, tag, 0, c, 0)) return -1;
        stream.processBytes(c, MAC_BYTES, clen - MAC_BYTES, m, 0);
        return 0;
    }

    public static int crypto_aead_chacha20poly1305_ietf_decrypt(byte[] m, int[] mlen_p, byte[] nsec, byte[] c, int clen,
                                                               byte[] ad, int adlen, byte[] npub, byte[] k) {
        if (m == null || c == null || clen < MAC_BYTES || c.length < clen || m.length < clen - MAC_BYTES
                || npub == null || npub.length != IETF_NONCE_BYTES || k == null || k.length != KEY_BYTES
                || adlen < 0 || (adlen > 0 && (ad == null || ad.length < adlen))) {
            // Any rejected input returns -1 here without touching mlen_p, whereas libsodium, when
            // given mlen_p, writes 0 to it on every failure, including a clen below 16.
            return -1;
        }
        ChaCha20Poly1305 aead = new ChaCha20Poly1305();
        byte[] aad = adlen > 0 ? Arrays.copyOf(ad, adlen) : null;
        aead.init(false, new AEADParameters(new KeyParameter(k), MAC_BYTES * 8, npub, aad));
        byte[] out = new byte[clen - MAC_BYTES];
        try {
            int len = aead.processBytes(c, 0, clen, out, 0);
            aead.doFinal(out, len);
        } catch (InvalidCipherTextException | IllegalStateException e) {
            // A tag that fails to verify returns -1 with m and mlen_p left as they were, unlike
            // libsodium, which zeroes the clen - 16 plaintext bytes of m and sets the length to 0.
            return -1;
        }
        System.arraycopy(out, 0, m, 0, out.length);
        if (mlen_p != null && mlen_p.length > 0) mlen_p[0] = out.length;
        return 0;
    }

    /** XSalsa20 keyed with crypto_box_beforenm(pk, sk) at nonce n, or null when the inputs are unusable. */
    private static XSalsa20Engine boxStream(byte[] n, byte[] pk, byte[] sk) {
        if (n == null || n.length != BOX_NONCE_BYTES || pk == null || pk.length != KEY_BYTES
                || sk == null || sk.length != KEY_BYTES) {
            return null;
        }
        byte[] shared = new byte[KEY_BYTES];
        if (!X25519.calculateAgreement(sk, 0, pk, 0, shared, 0)) return null;
        XSalsa20Engine stream = new XSalsa20Engine();
        stream.init(true, new ParametersWithIV(new KeyParameter(hsalsa20(shared)), n));
        return stream;
    }

    /** The first 32 keystream bytes are the one-time Poly1305 key, as in crypto_secretbox. */
    private static byte[] polyKey(XSalsa20Engine stream) {
        byte[] key = new byte[KEY_BYTES];
        stream.processBytes(new byte[KEY_BYTES], 0, KEY_BYTES, key, 0);
        return key;
    }

    /** HSalsa20 of the key with a zero 16-byte input (crypto_box_beforenm). */
    private static byte[] hsalsa20(byte[] key) {
        int[] state = new int[16];
        state[0] = 0x61707865;
        state[5] = 0x3320646e;
        state[10] = 0x79622d32;
        state[15] = 0x6b206574;
        Pack.littleEndianToInt(key, 0, state, 1, 4);
        Pack.littleEndianToInt(key, 16, state, 11, 4);
        int[] x = new int[16];
        Salsa20Engine.salsaCore(20, state, x);
        int[] pick = {0, 5, 10, 15, 6, 7, 8, 9};
        byte[] out = new byte[KEY_BYTES];
        for (int i = 0; i < pick.length; i++) {
            // salsaCore adds the input back in; HSalsa20 takes the words without that addition.
            Pack.intToLittleEndian(x[pick[i]] - state[pick[i]], out, i * 4);
        }
        return out;
    }
}
