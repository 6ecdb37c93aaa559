// Stand-in for the FaceUnity wrapper's StickerDownloader (beauty asset store not served): finds files already cached, fetches none.
package com.faceunity.nama.download

import android.content.Context
import java.io.File

class StickerDownloader(private val context: Context?, private val name: String, private val url: String?) {

    /** Called once a download ends, with the local path, or null when nothing was fetched. */
    fun interface Listener {
        fun onFinish(path: String?)
    }

    /** The path of this file when it is already in the cache, else null. */
    fun isDownLoaded(): String? {
        val dir = context?.cacheDir ?: return null
        val file = File(File(dir, "faceunity"), name)
        return if (name.isNotEmpty() && file.isFile) file.absolutePath else null
    }

    /** Nothing can be fetched here, so the listener hears at once that no file came. */
    fun start(listener: Listener) {
        listener.onFinish(null)
    }
}
