package com.welvavan.miyu.chat.task

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import com.pizidea.imagepicker.bean.ImageItem
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.utils.DomainHelper
import com.welvavan.miyu.chat.utils.EncryptionHelper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.concurrent.thread

/**
 * Uploads files to the app's API server under a directory key (room_cover, msg_audio, ...).
 * Each file is a multipart POST (part "file") to `upload/file` with the common API params and
 * `&dir=`; the decoded answer carries `name` (the stored name the other APIs take) and `path`
 * (its URL). The callback runs on the main thread with one [ImageItem] per file, or null when
 * any upload fails.
 */
object UploadManager {

    private val client by lazy { OkHttpClient() }
    private val mainHandler = Handler(Looper.getMainLooper())

    fun startUploadBitmap(dir: String, bitmap: Bitmap?, callback: (List<ImageItem>?) -> Unit) {
        if (bitmap == null) {
            mainHandler.post { callback(null) }
            return
        }
        thread {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            deliver(listOf(post(dir, out.toByteArray(), "jpg")), callback)
        }
    }

    fun startUploadFilePath(dir: String, path: String?, callback: (List<ImageItem>?) -> Unit) =
        startUploadToAliOss(dir, path, File(path ?: "").extension, callback)

    fun startUploadToAliOss(dir: String, path: String?, ext: String, callback: (List<ImageItem>?) -> Unit) =
        startUploadPaths(dir, listOf(path), ext, callback)

    fun startUploadImageList(dir: String, images: List<ImageItem?>, callback: (List<ImageItem>?) -> Unit) =
        startUploadPaths(dir, images.map { it?.path }, null, callback)

    /** Uploads the files one after another; [ext] null takes each file's own extension. */
    private fun startUploadPaths(dir: String, paths: List<String?>, ext: String?, callback: (List<ImageItem>?) -> Unit) {
        thread {
            val answers = ArrayList<JSONObject?>()
            for (path in paths) {
                val file = if (path.isNullOrEmpty()) null else File(path)
                val answer = if (file == null || !file.isFile) null
                else post(dir, file.readBytes(), ext ?: file.extension)
                answers.add(answer)
                if (answer == null) break
            }
            deliver(answers, callback)
        }
    }

    /** Posts one file and returns the server's raw JSON answer, or null on a network/HTTP failure. */
    private fun post(dir: String, bytes: ByteArray, ext: String): JSONObject? = try {
        val params = "&dir=$dir"
        val url = DomainHelper.host + "upload/file" + EncryptionHelper.getApiCommon(params) + params
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "application/octet-stream"
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "${System.currentTimeMillis()}.$ext", bytes.toRequestBody(type.toMediaTypeOrNull()))
            .build()
        client.newCall(Request.Builder().url(url).post(body).build()).execute().use {
            if (it.isSuccessful) JSONObject(it.body?.string() ?: "") else null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /** Decodes the answers on the main thread (decoding may show error dialogs) and calls back. */
    private fun deliver(answers: List<JSONObject?>, callback: (List<ImageItem>?) -> Unit) {
        mainHandler.post {
            val items = answers.map { raw ->
                val json = raw?.let { MySingleton.decodeJson(AppHelper.mContext, it) } ?: return@map null
                val name = json.optString("name")
                if (name.isEmpty()) null
                else ImageItem(json.optString("path", name), name, System.currentTimeMillis())
            }
            callback(if (items.isEmpty() || items.any { it == null }) null else items.filterNotNull())
        }
    }
}
