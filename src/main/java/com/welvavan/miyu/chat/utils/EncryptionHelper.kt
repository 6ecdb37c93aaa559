/*
 * Builds the signed, encrypted query strings and bodies for API requests and decrypts the replies,
 * using libsodium public-key boxes and, for MQTT payloads, ChaCha20-Poly1305. Each encode method
 * collects the same client and device fields plus the caller's "k=v&k=v" params into a JSON
 * object, seals it with crypto_box_easy under a fresh random nonce, and Base64-encodes the result.
 * The nonce and the client public key travel in the query string, so the receiver can open the
 * box. The normal flow keeps one lazily generated client key pair in the fields and in MMKVUtils,
 * while the change-user flow makes a new pair on every call. The decode methods make no
 * NaCl.sodium() call of their own.
 */
package com.welvavan.miyu.chat.utils

import android.text.TextUtils
import android.util.Base64
import com.ishumei.smantifraud.SmAntiFraud
import com.welvavan.miyu.chat.init.AppHelper
import java.util.UUID
import org.json.JSONObject
import org.libsodium.jni.NaCl
import org.libsodium.jni.Sodium
import org.libsodium.jni.crypto.Random
import org.libsodium.jni.keys.KeyPair

/**
 * Description 密钥类
 */
object EncryptionHelper {

    /**
     * Cached client secret key; it stays null until the first getApiCommon or getPostApiCommon
     * call generates a pair.
     */
    private var privateKey: ByteArray? = null
    /**
     * Cached client public key; clearing it through removePublicKey makes the next encode call
     * generate and save a whole new key pair.
     */
    private var publicKey: ByteArray? = null
    /**
     * Prefix used when the common params start a query string.
     */
    private const val CONNECT_MARK = "?"
    /**
     * Prefix used when the common params are appended to an existing query; it is also the
     * separator for splitting the caller's params.
     */
    private const val CONNECT = "&"
    /**
     * Twelve placeholders, filled in order by String.format; _sign receives the Base64 ciphertext
     * of the whole JSON body.
     */
    private const val COMMON_PARAMS =
        "p=%s&v=%s&c=%s&vs=%s&_uid=%s&_mtime=%s&_random=%s&_public=%s&_req_id=%s&_sign=%s&smei_id=%s&sm_id=%s"
    /**
     * Same as COMMON_PARAMS but without _sign, because getPostApiCommon returns the ciphertext
     * separately as the request body.
     */
    private const val POST_COMMON_PARAMS =
        "p=%s&v=%s&c=%s&vs=%s&_uid=%s&_mtime=%s&_random=%s&_public=%s&_req_id=%s&smei_id=%s&sm_id=%s"
    const val PLATFORM = "android"

    /**
     * Only the public half is cleared, but the null check in the encode methods regenerates both
     * halves, because it tests either field.
     */
    fun removePublicKey() {
        EncryptionHelper.publicKey = null
    }

    /**
     * get API request common params
     *
     * @param params body params
     * @param needMark start with "?" instead of "&"
     * @return common query params including the encrypted sign
     */
    fun getApiCommon(params: String?, needMark: Boolean = true): String {
        // Makes sure the native libsodium binding is loaded before any Sodium call below.
        NaCl.sodium()
        // The pair is generated only when either cached half is missing, so repeated calls reuse
        // one client identity.
        if (publicKey == null || privateKey == null) {
            val random = Random()
            val seed = random.randomBytes(32)
            val keyPair = KeyPair(seed)

            EncryptionHelper.publicKey = keyPair.publicKey.toBytes()
            EncryptionHelper.privateKey = keyPair.privateKey.toBytes()

            // The pair is persisted, because the encryption and decodeApi below read keys back
            // through MMKVUtils rather than from the fields.
            MMKVUtils.saveEncryption(keyPair.publicKey.toBytes(), keyPair.privateKey.toBytes())
        }

        // The same millisecond timestamp goes into both the JSON and the query string, so the two
        // copies match.
        val mTime = System.currentTimeMillis().toString()

        // get random nonce, generate again for each request
        val nonce = ByteArray(Sodium.crypto_box_noncebytes().toInt())
        // crypto_box requires a nonce that is never reused with the same key pair, so a new one is
        // drawn for every request.
        Sodium.randombytes_buf(nonce, nonce.size)

        val randomNonce = Base64.encodeToString(nonce, Base64.DEFAULT)
        // The public key is read from MMKVUtils, not from the field, so it is the stored key whose
        // secret half seals the box below.
        val publicKeyBase64 = Base64.encodeToString(MMKVUtils.getPublicKey(), Base64.DEFAULT)
        // The request id is the uid followed by a random UUID, for example "42-<uuid>", so it is
        // unique per call.
        val requestId = "${MMKVUtils.getUid()}-${UUID.randomUUID()}"
        val smEIId: String = SmAntiFraud.getDeviceId()
        val smId = AppHelper.getSmid()

        val requestJson = JSONObject()
        try {
            requestJson.put("p", PLATFORM)
            requestJson.put("v", AppHelper.getAppVersionCode())
            requestJson.put("c", AppHelper.getChannelName())
            requestJson.put("vs", AppHelper.getAppVersionName())
            requestJson.put("_uid", MMKVUtils.getUid())
            requestJson.put("_mtime", mTime)
            requestJson.put("_randomNonce", randomNonce)
            requestJson.put("_publicKey", publicKeyBase64)
            requestJson.put("_req_id", requestId)
            requestJson.put("smei_id", smEIId)
            requestJson.put("sm_id", smId)
            if (params != null && !TextUtils.isEmpty(params)) {
                // Parsing example: "a=1&b=x=y&c" gives a:"1" and b:"x=y" (split at the first '='),
                // while "c" has no '=' and is skipped; "d=" gives d:"".
                params.split(CONNECT).toTypedArray().forEach {
                    val array = it.split("=").toTypedArray()
                    // When a caller key matches a built-in key, such as "_uid", put overwrites the
                    // earlier value.
                    if (array.size == 2) {
                        requestJson.put(array[0], array[1])
                    } else if (array.size > 2) {
                        val findIndex = it.indexOf("=", 0)
                        val key = it.substring(0, findIndex)
                        val value = it.substring(findIndex + 1)
                        requestJson.put(key, value)
                    }
                }
            }
        } catch (t: Throwable) {
            // ignored, the request goes on with what was collected
        }

        // set body
        val bodySource = requestJson.toString().toByteArray()
        // The length is in bytes of the default-charset encoding, not in characters.
        val sourceLength = bodySource.size
        // The output buffer must be the MAC length plus the plaintext length, so 100 bytes of JSON
        // yield 116 sealed bytes.
        val bodySign = ByteArray((Sodium.crypto_box_macbytes() + sourceLength).toInt())
        // 第一次加密获取用户私钥和公钥，然后 crypto_box_easy 每次用同样的用户私钥和公钥进行加密
        Sodium.crypto_box_easy(
            bodySign,
            bodySource,
            sourceLength,
            nonce,
            Base64.decode(MMKVUtils.getServerPublicKey(), Base64.DEFAULT),
            MMKVUtils.getPrivateKey()
        )

        // This Base64 text is the only copy of the body; it is sent as the _sign query value.
        val bodyCryptoData = Base64.encodeToString(bodySign, Base64.DEFAULT)

        // The argument order must follow the placeholders in COMMON_PARAMS exactly; the version
        // code is formatted here as a Long.
        val connect =
            String.format(
                (if (needMark) CONNECT_MARK else CONNECT) + (COMMON_PARAMS),
                PLATFORM,
                AppHelper.getAppVersionCode().toLong(),
                AppHelper.getChannelName(),
                AppHelper.getAppVersionName(),
                MMKVUtils.getUid().toString(),
                mTime,
                randomNonce,
                publicKeyBase64,
                requestId,
                bodyCryptoData,
                smEIId,
                smId
            )
        // The result starts with "?" or "&" and can be appended straight to a URL.
        return connect
    }

    /**
     * Same preparation as getApiCommon, except that the ciphertext is returned as a separate body
     * instead of being embedded in the query; index 0 is the query string and index 1 is the
     * Base64 body.
     */
    fun getPostApiCommon(params: String): Array<String> {
        NaCl.sodium()
        if (publicKey == null || privateKey == null) {
            val random = Random()
            val seed = random.randomBytes(32)
            val keyPair = KeyPair(seed)

            EncryptionHelper.publicKey = keyPair.publicKey.toBytes()
            EncryptionHelper.privateKey = keyPair.privateKey.toBytes()

            MMKVUtils.saveEncryption(keyPair.publicKey.toBytes(), keyPair.privateKey.toBytes())
        }

        val mTime = System.currentTimeMillis().toString()

        // get random nonce, generate again for each request
        val nonce = ByteArray(Sodium.crypto_box_noncebytes().toInt())
        Sodium.randombytes_buf(nonce, nonce.size)

        val randomNonce = Base64.encodeToString(nonce, Base64.DEFAULT)
        // Unlike getApiCommon, this uses the in-memory field for the public key.
        val publicKeyBase64 = Base64.encodeToString(publicKey, Base64.DEFAULT)
        val requestId = "${MMKVUtils.getUid()}-${UUID.randomUUID()}"
        val smEIId = SmAntiFraud.getDeviceId()
        val smId = AppHelper.getSmid()

        val requestJson = JSONObject()
        try {
            requestJson.put("p", PLATFORM)
            requestJson.put("v", AppHelper.getAppVersionCode())
            requestJson.put("c", AppHelper.getChannelName())
            requestJson.put("vs", AppHelper.getAppVersionName())
            requestJson.put("_uid", MMKVUtils.getUid())
            requestJson.put("_mtime", mTime)
            requestJson.put("_randomNonce", randomNonce)
            requestJson.put("_publicKey", publicKeyBase64)
            requestJson.put("_req_id", requestId)
            requestJson.put("smei_id", smEIId)
            requestJson.put("sm_id", smId)
            if (!TextUtils.isEmpty(params)) {
                params.split(CONNECT).toTypedArray().forEach {
                    val array = it.split("=").toTypedArray()
                    if (array.size == 2) {
                        requestJson.put(array[0], array[1])
                    } else if (array.size > 2) {
                        val findIndex = it.indexOf("=", 0)
                        val key = it.substring(0, findIndex)
                        val value = it.substring(findIndex + 1)
                        requestJson.put(key, value)
                    }
                }
            }
        } catch (t: Throwable) {
            // ignored, the request goes on with what was collected
        }

        // set body
        val bodySource = requestJson.toString().toByteArray()
        val sourceLength = bodySource.size
        val bodySign = ByteArray((Sodium.crypto_box_macbytes() + sourceLength).toInt())
        // This seals with the cached privateKey field, while getApiCommon uses
        // MMKVUtils.getPrivateKey().
        Sodium.crypto_box_easy(
            bodySign,
            bodySource,
            sourceLength,
            nonce,
            Base64.decode(MMKVUtils.getServerPublicKey(), Base64.DEFAULT),
            privateKey
        )

        val bodyCryptoData = Base64.encodeToString(bodySign, Base64.DEFAULT)

        // The query always starts with "?", and no _sign is present, so the receiver must take the
        // ciphertext from the body.
        val commonParams =
            CONNECT_MARK + String.format(
                (POST_COMMON_PARAMS),
                PLATFORM,
                AppHelper.getAppVersionCode().toLong(),
                AppHelper.getChannelName(),
                AppHelper.getAppVersionName(),
                MMKVUtils.getUid().toString(),
                mTime,
                randomNonce,
                publicKeyBase64,
                requestId,
                smEIId,
                smId
            )
        return arrayOf(commonParams, bodyCryptoData)
    }

    /**
     * Seals a request for a different uid against a server public key supplied by the caller, with
     * a key pair made fresh on every call and kept apart from the normal pair.
     */
    fun getApiChangeUserCommon(uid: String, publicKey: String, params: String): String {
        NaCl.sodium()
        val random = Random()
        val seed = random.randomBytes(32)
        val keyPair = KeyPair(seed)
        // The new pair replaces the stored change-user pair, and decodeChangeUserApi opens replies
        // with whichever pair is stored when it runs.
        MMKVUtils.saveChangeUserEncryption(keyPair.publicKey.toBytes(), keyPair.privateKey.toBytes())

        val mTime = System.currentTimeMillis().toString()

        // get random nonce, generate again for each request
        val nonce = ByteArray(Sodium.crypto_box_noncebytes().toInt())
        Sodium.randombytes_buf(nonce, nonce.size)

        val randomNonce = Base64.encodeToString(nonce, Base64.DEFAULT)
        val publicKeyBase64 = Base64.encodeToString(MMKVUtils.getChangeUserPublicKey(), Base64.DEFAULT)
        // The supplied uid is used here and in _uid, rather than the stored uid.
        val requestId = "$uid-${UUID.randomUUID()}"
        val smEIId = SmAntiFraud.getDeviceId()
        val smId = AppHelper.getSmid()

        val requestJson = JSONObject()
        try {
            requestJson.put("p", PLATFORM)
            requestJson.put("v", AppHelper.getAppVersionCode())
            requestJson.put("c", AppHelper.getChannelName())
            requestJson.put("vs", AppHelper.getAppVersionName())
            requestJson.put("_uid", uid)
            requestJson.put("_mtime", mTime)
            requestJson.put("_randomNonce", randomNonce)
            requestJson.put("_publicKey", publicKeyBase64)
            requestJson.put("_req_id", requestId)
            requestJson.put("smei_id", smEIId)
            requestJson.put("sm_id", smId)
            if (!TextUtils.isEmpty(params)) {
                params.split(CONNECT).toTypedArray().forEach {
                    val array = it.split("=").toTypedArray()
                    if (array.size == 2) {
                        requestJson.put(array[0], array[1])
                    } else if (array.size > 2) {
                        val findIndex = it.indexOf("=", 0)
                        val key = it.substring(0, findIndex)
                        val value = it.substring(findIndex + 1)
                        requestJson.put(key, value)
                    }
                }
            }
        } catch (t: Throwable) {
            // ignored, the request goes on with what was collected
        }

        // set body
        val bodySource = requestJson.toString().toByteArray()
        val sourceLength = bodySource.size
        val bodySign = ByteArray((Sodium.crypto_box_macbytes() + sourceLength).toInt())
        // The recipient key comes from the publicKey argument, which must be Base64 text.
        Sodium.crypto_box_easy(
            bodySign,
            bodySource,
            sourceLength,
            nonce,
            Base64.decode(publicKey, Base64.DEFAULT),
            MMKVUtils.getChangeUserPrivateKey()
        )
        val bodyCryptoData = Base64.encodeToString(bodySign, Base64.DEFAULT)

        // The query uses the full COMMON_PARAMS, so the ciphertext travels in _sign, as in
        // getApiCommon.
        val connect =
            CONNECT_MARK + String.format(
                (COMMON_PARAMS),
                PLATFORM,
                AppHelper.getAppVersionCode().toLong(),
                AppHelper.getChannelName(),
                AppHelper.getAppVersionName(),
                uid,
                mTime,
                randomNonce,
                publicKeyBase64,
                requestId,
                bodyCryptoData,
                smEIId,
                smId
            )
        return connect
    }

    /**
     * Opens a server reply sealed for the normal key pair; both arguments are Base64 text.
     */
    fun decodeApi(nonce: String, sign: String): String {
        val bodySignDecode = Base64.decode(sign, Base64.DEFAULT)
        // The plaintext is exactly the MAC length shorter than the sealed bytes.
        val bodySourceDecode =
            ByteArray(bodySignDecode.size - Sodium.crypto_box_macbytes().toInt())
        // A nonzero result means the box failed to authenticate or decrypt, and the caller then
        // gets an empty string.
        if (Sodium.crypto_box_open_easy(
            bodySourceDecode,
            bodySignDecode,
            bodySignDecode.size,
            Base64.decode(nonce, Base64.DEFAULT),
            Base64.decode(MMKVUtils.getServerPublicKey(), Base64.DEFAULT),
            MMKVUtils.getPrivateKey()
        ) != 0) return ""
        // The bytes are decoded with the default charset, matching how the encode methods produce
        // their bytes.
        return String(bodySourceDecode)
    }

    /**
     * Same as decodeApi, but it uses the given server public key and the stored change-user secret
     * key, so it pairs with getApiChangeUserCommon.
     */
    fun decodeChangeUserApi(publicKey: String?, nonce: String, sign: String): String {
        val bodySignDecode = Base64.decode(sign, Base64.DEFAULT)
        val bodySourceDecode =
            ByteArray(bodySignDecode.size - Sodium.crypto_box_macbytes().toInt())
        if (Sodium.crypto_box_open_easy(
            bodySourceDecode,
            bodySignDecode,
            bodySignDecode.size,
            Base64.decode(nonce, Base64.DEFAULT),
            Base64.decode(publicKey, Base64.DEFAULT),
            MMKVUtils.getChangeUserPrivateKey()
        ) != 0) return ""
        return String(bodySourceDecode)
    }

    /**
     * Decrypts a Base64 MQTT payload with ChaCha20-Poly1305 (IETF), using no additional data, the
     * stored cipher IV as nonce and the stored cipher random as key, both as the bytes of their
     * strings.
     */
    fun decodeMqttApi(mqttString: ByteArray): String {
        val bodySignDecode = Base64.decode(mqttString, Base64.DEFAULT)
        val bodySourceDecode =
            ByteArray(bodySignDecode.size + Sodium.crypto_aead_chacha20poly1305_abytes().toInt())
        // The native call writes the real plaintext length into slot 0 of this array.
        val realSourceLengthArray = IntArray(1)

        Sodium.crypto_aead_chacha20poly1305_ietf_decrypt(
            bodySourceDecode,
            realSourceLengthArray,
            ByteArray(0),
            bodySignDecode,
            bodySignDecode.size,
            ByteArray(0),
            0,
            MMKVUtils.getCipherIv()?.toByteArray(),
            MMKVUtils.getCipherRandom()?.toByteArray()
        )
        // Only the first realSourceLengthArray[0] bytes are turned into text, so the rest of the
        // buffer is ignored.
        return String(bodySourceDecode, 0, realSourceLengthArray[0])
    }
}
