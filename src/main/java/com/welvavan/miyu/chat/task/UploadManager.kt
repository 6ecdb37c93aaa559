package com.welvavan.miyu.chat.task

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.pizidea.imagepicker.bean.ImageItem
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.concurrent.thread

/**
 * Uploads files to the object storage (Aliyun OSS) under a directory key (room_cover, msg_audio, ...).
 * `file/get-token?dir=` answers a short-lived STS token with the bucket, the endpoint and the object prefix
 * (`dir`) the token may write; each file is put there as `<dir><time>.<ext>`. The callback runs on the main
 * thread with one [ImageItem] per file (`name` the object key the other APIs take, `path` its URL on the file
 * domain), or null when the token or any upload fails.
 */
object UploadManager {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun startUploadBitmap(dir: String, bitmap: Bitmap?, callback: (List<ImageItem>?) -> Unit) {
        if (bitmap == null) {
            mainHandler.post { callback(null) }
            return
        }
        val jpeg = {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.toByteArray()
        }
        upload(dir, listOf(jpeg to "jpg"), callback)
    }

    fun startUploadFilePath(dir: String, path: String?, callback: (List<ImageItem>?) -> Unit) =
        startUploadToAliOss(dir, path, File(path ?: "").extension, callback)

    fun startUploadToAliOss(dir: String, path: String?, ext: String, callback: (List<ImageItem>?) -> Unit) =
        startUploadPaths(dir, listOf(path), ext, callback)

    fun startUploadImageList(dir: String, images: List<ImageItem?>, callback: (List<ImageItem>?) -> Unit) =
        startUploadPaths(dir, images.map { it?.path }, null, callback)

    /** Uploads the files one after another; [ext] null takes each file's own extension. */
    private fun startUploadPaths(dir: String, paths: List<String?>, ext: String?, callback: (List<ImageItem>?) -> Unit) {
        val files = paths.map { if (it.isNullOrEmpty()) null else File(it) }
        if (files.isEmpty() || files.any { it == null || !it.isFile }) {
            mainHandler.post { callback(null) }
            return
        }
        upload(dir, files.map { file -> { file!!.readBytes() } to (ext ?: file!!.extension) }, callback)
    }

    /** Asks for a token, then puts each file's bytes (read off the main thread) with its extension. */
    private fun upload(dir: String, data: List<Pair<() -> ByteArray, String>>, callback: (List<ImageItem>?) -> Unit) {
        val request = JsonObjectRequest(ApiUtils.getApiFileGetToken("&dir=$dir"), null, { response ->
            val token = MySingleton.decodeJson(AppHelper.mContext, response)
            if (token == null) callback(null)
            else thread { put(token, data).let { items -> mainHandler.post { callback(items) } } }
        }, { callback(null) })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1.0f)
        MySingleton.getRequestQueue()?.add(request) ?: callback(null)
    }

    /** Puts each file under the token's prefix; null when any put fails. */
    private fun put(token: JSONObject, data: List<Pair<() -> ByteArray, String>>): List<ImageItem>? = try {
        val credentials = OSSStsTokenCredentialProvider(
            token.getString("access_key_id"), token.getString("access_key_secret"), token.getString("security_token")
        )
        val conf = ClientConfiguration().apply { isHttpDnsEnable = false }
        val oss = OSSClient(AppHelper.mContext, token.getString("endpoint"), credentials, conf)
        data.mapIndexed { i, (bytes, ext) ->
            val key = token.getString("dir") + System.currentTimeMillis() + "_" + i + "." + ext
            oss.putObject(PutObjectRequest(token.getString("bucket"), key, bytes()))
            ImageItem(OtherUtils.getFileUrl(key), key, System.currentTimeMillis())
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
