// Fetches one beauty asset (sticker, filter or make-up bundle) into the cache where FURenderManager looks for it.
package com.faceunity.nama.download

import android.content.Context
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

class StickerDownloader(private val context: Context?, private val name: String, private val url: String?) {

    /** Called once a download ends, with the local path, or null when nothing was fetched. */
    fun interface Listener {
        fun onFinish(path: String?)
    }

    private val file: File?
        get() = context?.cacheDir?.let { File(File(it, "faceunity"), name) }

    /** The path of this file when it is already in the cache, else null. */
    fun isDownLoaded(): String? {
        val file = file ?: return null
        return if (name.isNotEmpty() && file.isFile) file.absolutePath else null
    }

    /** Downloads [url] off the main thread; the listener hears on the main thread where it was stored, or null. */
    fun start(listener: Listener) {
        val file = file
        val main = Handler(Looper.getMainLooper())
        val url = url
        if (file == null || name.isEmpty() || url.isNullOrEmpty()) {
            main.post { listener.onFinish(null) }
            return
        }
        Thread {
            val path = runCatching {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    check(response.isSuccessful) { "HTTP ${response.code}" }
                    file.parentFile?.mkdirs()
                    // Written aside first, so a broken download never passes for a cached file.
                    val part = File(file.parentFile, "$name.part")
                    part.outputStream().use { response.body!!.byteStream().copyTo(it) }
                    check(part.renameTo(file))
                    file.absolutePath
                }
            }.onFailure { it.printStackTrace() }.getOrNull()
            main.post { listener.onFinish(path) }
        }.start()
    }

    private companion object {
        val client = OkHttpClient()
    }
}
