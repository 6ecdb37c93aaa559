/*
 * Builds per-type cache directories and offers helpers to copy, name, size, save and delete files.
 * Every directory getter resolves the cache root through getCacheDir, appends a fixed folder name,
 * creates the folder when missing and returns its absolute path. Most entry points default to
 * AppHelper.mContext, so that context must be set before any getter is read. The clear methods and
 * deleteFileNoDirectory share the recursive deleteFile, and copy and bitmap-save errors are
 * printed and swallowed.
 */
package com.welvavan.miyu.chat.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment

import com.welvavan.miyu.chat.init.AppHelper

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

/**
 * 文件工具类
 */
object FileUtils {

    /**
     * apk缓存目录
     */
    private const val CACHE_APK: String = "apk"
    private const val CACHE_JPG: String = "jpg"
    private const val CACHE_CROP: String = "crop"
    private const val CACHE_ZIP: String = "zip"
    private const val CACHE_VIDEO: String = "video"
    private const val CACHE_IMAGE: String = "image"
    private const val CACHE_DB: String = "db"
    private const val CACHE_DOWNLOAD: String = "download"
    private const val CACHE_WEB: String = "web"
    private const val CACHE_PAG: String = "pag"
    private const val CACHE_AUDIO: String = "audio"
    private const val CACHE_MUSIC: String = "music"

    /***
     * return your app apk cache dir.
     *
     * @return
     */
    val apkCacheDir: String
        get() {
            // The path is rebuilt on every read, so a change in storage state between calls can
            // move the root between external and internal cache; the mkdirs result is not checked,
            // so the path is returned even if creation failed.
            val cacheDir = File(getCacheDir() + File.separator + CACHE_APK)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            return cacheDir.absolutePath
        }

    /***
     * return your app jpeg cache root dir.
     *
     * @return
     */
    fun getJpgCacheDir() = jpgCacheDir

    /**
     * The getter gets another JVM name because its default name, getJpgCacheDir, would clash with
     * the explicit function of the same signature; Java callers see both names.
     */
    @get:JvmName("jpgCacheDirValue")
    val jpgCacheDir: String
        get() {
            val cacheDir = File(getCacheDir() + File.separator + CACHE_JPG)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            return cacheDir.absolutePath
        }

    /**
     * Removes the jpg folder and everything in it through deleteFile; the next read of jpgCacheDir
     * recreates it empty. Nothing happens when the folder is absent.
     */
    fun clearJpgCacheDir() {
        val cacheDir = File(getCacheDir() + File.separator + CACHE_JPG)
        if (cacheDir.exists()) {
            deleteFile(cacheDir)
        }
    }

    /***
     *  return your app zip cache dir
     *
     * @return
     */
    fun getZipCacheDir() = zipCacheDir

    @get:JvmName("zipCacheDirValue")
    val zipCacheDir: String
        get() {
            val cacheDir = File(getCacheDir() + File.separator + CACHE_ZIP)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            return cacheDir.absolutePath
        }
    /***
     * return your app video cache dir.
     *
     * @return
     */
    fun getVideoCacheDir() = videoCacheDir

    @get:JvmName("videoCacheDirValue")
    val videoCacheDir: String
        get() {
            val cacheDir = File(getCacheDir() + File.separator + CACHE_VIDEO)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            return cacheDir.absolutePath
        }
    /***
     * return your app image cache dir.
     *
     * @return
     */
    val imageCacheDir: String
        get() {
            val cacheDir = File(getCacheDir() + File.separator + CACHE_IMAGE)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            return cacheDir.absolutePath
        }

    /***
     * db缓存目录
     *
     * @return
     */
    val dbCacheDir: String
        get() {
            val cacheDir = File(getCacheDir() + File.separator + CACHE_DB)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            return cacheDir.absolutePath
        }

    /***
     * 下载的文件目录
     *
     * @return
     */
    val downloadFileCacheDir: String
        get() {
            val cacheDir = File(getCacheDir() + File.separator + CACHE_DOWNLOAD)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            return cacheDir.absolutePath
        }

    /**
     * 获取web缓存目录
     */
    fun getWebCacheDir() = webCacheDir

    @get:JvmName("webCacheDirValue")
    val webCacheDir: String
        get() {
            val cacheDir = File(getCacheDir() + File.separator + CACHE_WEB)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            return cacheDir.absolutePath
        }

    /**
     * 获取pag缓存目录
     */
    val pagCacheDir: String
        get() {
            val cacheDir = File(getCacheDir() + File.separator + CACHE_PAG)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            return cacheDir.absolutePath
        }

    /**
     * 获取音频缓存目录
     */
    fun getAudioCacheDir() = audioCacheDir

    @get:JvmName("audioCacheDirValue")
    val audioCacheDir: String
        get() {
            val cacheDir = File(getCacheDir() + File.separator + CACHE_AUDIO)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            return cacheDir.absolutePath
        }

    /**
     * 获取音乐缓存目录
     */
    val musicCacheDir: String
        get() {
            val cacheDir = File(getCacheDir() + File.separator + CACHE_MUSIC)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            return cacheDir.absolutePath
        }

    /**
     * 获取图片裁剪之后的缓存目录
     */
    fun getImageCropCacheDir(context: Context = AppHelper.mContext): String {
        // Unlike the other getters it accepts a context, so the crop folder can be resolved under
        // a context other than AppHelper.mContext.
        val cacheDir = File(getCacheDir(context) + File.separator + CACHE_CROP)
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir.absolutePath
    }

    /**
     * 清除图片裁剪之后的缓存目录
     */
    fun clearImageCropCacheDir(context: Context = AppHelper.mContext) {
        val cacheDir = File(getCacheDir(context) + File.separator + CACHE_CROP)
        if (cacheDir.exists()) {
            deleteFile(cacheDir)
        }
    }

    /**
     * Internal cache is used only when external storage is both not mounted and removable;
     * otherwise the external cache is preferred, dropping to internal when externalCacheDir is
     * null. For example, unmounted but non-removable storage still takes the external branch.
     */
    private fun getCacheDir(context: Context = AppHelper.mContext): String {
        val cache_path: String
        cache_path = if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()
                && Environment.isExternalStorageRemovable()
        ) {
            context.cacheDir.absolutePath
        } else {
            context.externalCacheDir?.absolutePath ?: context.cacheDir.absolutePath
        }
        return cache_path
    }

    /**
     * Same selection rule as getCacheDir, applied to the persistent files directories and
     * returning path rather than absolutePath.
     */
    private fun getFilesDir(context: Context): String {
        val cache_path: String
        cache_path = if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()
            && Environment.isExternalStorageRemovable()
        ) {
            context.filesDir.path
        } else {
            context.getExternalFilesDir(null)?.path ?: context.filesDir.path
        }
        return cache_path
    }

    /**
     * 复制文件
     * @param oldPath 源文件
     * @param newPath 目标文件
     */
    fun copyFile(oldPath: String?, newPath: String?){
        // A missing source is a silent no-op and any I/O failure is printed and dropped, so
        // callers cannot tell success from failure. An existing target is truncated and
        // overwritten, and use closes both streams even when a write throws.
        try {
            val oldfile = File(oldPath)
            if (oldfile.exists()) { //文件存在时
                val inStream: InputStream = FileInputStream(oldPath) //读入原文件
                inStream.use {
                    val fs = FileOutputStream(newPath)
                    fs.use {
                        val buffer = ByteArray(1444)
                        var length: Int
                        while (inStream.read(buffer).also { length = it } != -1) {
                            fs.write(buffer, 0, length)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 通过文件路径获取文件名
     */
    fun getFileNameFromPath(filepath: String?): String? {
        // Returns the text after the last slash, so "/a/b/c.png" gives "c.png". Null, empty or
        // slash-free input and a path ending in a slash such as "/a/b/" come back unchanged.
        var filepath = filepath
        if (filepath != null && filepath.length > 0) {
            val sep: Int = filepath.lastIndexOf('/')
            if (sep > -1 && sep < filepath.length - 1) {
                filepath = filepath.substring(sep + 1)
            }
        }
        return filepath
    }


    /**
     * 获得文件后缀名
     */
    fun getExtension(fileName: String): String? {
        // Takes the trimmed text after the last dot: "clip.tar.gz" gives "gz", "name." gives an
        // empty string, and a name with no dot gives null.
        return if (fileName.lastIndexOf('.') == -1) {
            null
        } else {
            fileName.substring(fileName.lastIndexOf('.') + 1).trim()
        }
    }


    /**
     * 保存图片到本地文件
     */
    fun saveBitToLocal(bm: Bitmap, path: String?) {
        try {
            // Any existing file at the path is deleted first and then rewritten as PNG; failures
            // such as a missing parent folder are printed and swallowed.
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
            val fos = FileOutputStream(file)
            fos.use {
                bm.compress(Bitmap.CompressFormat.PNG, 90, fos)
                fos.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getFileSize(filePath: String?): Long {
        // A null path yields 0, and File.length also returns 0 for a path that does not exist, so
        // a zero size does not prove the file exists.
        return if (filePath != null) File(filePath).length() else 0
    }

    fun deleteFileNoDirectory(filePath: String) {
        deleteFileNoDirectory(File(filePath))
    }

    /**
     * Empties a directory recursively but keeps the directory itself; a plain file is simply
     * deleted and a missing path is ignored.
     */
    fun deleteFileNoDirectory(file: File) {
        if (file.exists()) {
            if (file.isFile) {
                file.delete()
            } else if (file.isDirectory) {
                val files = file.listFiles()
                if (files != null) {
                    for (child in files) {
                        deleteFile(child)
                    }
                }
            }
        }
    }

    /**
     * Deletes depth first, removing children before their directory, because File.delete fails on
     * a non-empty directory.
     */
    private fun deleteFile(file: File) {
        if (!file.exists()) return
        if (file.isFile) {
            file.delete()
            return
        }
        if (file.isDirectory) {
            val files = file.listFiles()
            if (files != null) {
                for (child in files) {
                    deleteFile(child)
                }
            }
        }
        // If listFiles returned null, for example on an unreadable folder, the children are
        // skipped and this delete fails without any signal.
        file.delete()
    }
}
