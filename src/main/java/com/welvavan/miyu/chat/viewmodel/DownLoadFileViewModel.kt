/*
 * Fetches a URL with OkHttp on the IO dispatcher into a .tmp file beside the target and renames it
 * to the target once the whole body is read. Percent updates are posted to the main thread as they
 * change. The final Done or Error status is delivered from viewModelScope after the IO work
 * returns.
 */
package com.welvavan.miyu.chat.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.welvavan.miyu.chat.downupload.DownloadStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads a file into a cache folder; the status (progress in %, error, done) is reported on
 * the main thread. A file already there is reported done at once unless [reDownload] is set.
 */
class DownLoadFileViewModel(application: Application) : AndroidViewModel(application) {

    private val client = OkHttpClient()

    fun downLoadFile(
        url: String,
        fileName: String,
        dir: String,
        reDownload: Boolean = false,
        listener: (DownloadStatus) -> Unit
    ) {
        // Only the part after the last slash names the file, so "a/b/voice.amr" becomes
        // dir/voice.amr.
        val file = File(dir, fileName.substringAfterLast('/'))
        // This shortcut calls listener on the calling thread and returns without launching a
        // coroutine.
        if (file.exists() && file.length() > 0 && !reDownload) {
            listener(DownloadStatus.Done(file))
            return
        }
        viewModelScope.launch {
            val status = withContext(Dispatchers.IO) {
                // Any exception from download, an HTTP failure included, deletes the target file
                // and becomes Error.
                runCatching { download(url, file) { p -> viewModelScope.launch(Dispatchers.Main) { listener(DownloadStatus.Progress(p)) } } }
                    .fold({ DownloadStatus.Done(file) }, { file.delete(); DownloadStatus.Error(it) })
            }
            listener(status)
        }
    }

    private fun download(url: String, file: File, progress: (Int) -> Unit) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code}")
            file.parentFile?.mkdirs()
            // contentLength is -1 when the length is unknown, and then no progress is reported.
            val total = body.contentLength()
            val tmp = File(file.path + ".tmp")
            var last = -1
            body.byteStream().use { input ->
                tmp.outputStream().use { out ->
                    val buf = ByteArray(8192)
                    var done = 0L
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        out.write(buf, 0, n)
                        done += n
                        if (total > 0) {
                            // With total 1000000 and every read filling buf, the fifth and sixth
                            // reads both give 4, so last lets only the first of them through.
                            val p = (done * 100 / total).toInt()
                            if (p != last) { last = p; progress(p) }
                        }
                    }
                }
            }
            // The target appears only after the body is fully written, and a failed rename is
            // thrown so the caller reports Error.
            if (!tmp.renameTo(file)) throw IOException("cannot write $file")
        }
    }
}
