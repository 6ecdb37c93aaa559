/*
 * Downloads a zip of animation frames for a URL, unpacks it into a cache folder named by the URL's
 * MD5, and gives the listener the sorted frame paths plus the parsed config.json. downLoadZip
 * first reuses an earlier unpack if its file count still matches the config's frame list.
 * Otherwise it deletes that folder and any old zip, downloads through the activity's download view
 * model, runs unZipFolder on the IO dispatcher, then calls sortPath. getUnZipPath and the download
 * step both name the folder by url.md5() under the zip cache directory, so a later call finds what
 * an earlier one unpacked.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.lifecycleScope

import com.alibaba.fastjson.JSON
import com.welvavan.miyu.chat.base.BaseActivity
import com.welvavan.miyu.chat.downupload.DownloadStatus
import com.welvavan.miyu.chat.ext.md5
import com.welvavan.miyu.chat.model.ZipConfig
import com.welvavan.miyu.chat.utils.FileUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.yuyashuai.frameanimation.FrameAnimation.PathData

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object RoomZipHelper {

    fun downLoadZip(
        url: String?,
        context: Context?,
        listener: OnDownLoadZipListener?
    ) {
        // Without a listener no one could receive the result, so nothing is checked or downloaded.
        if (listener == null){
            return
        }
        if (url.isNullOrEmpty()) {
            listener.fail()
            return
        }
        try {
            val fileName = "${OtherUtils.md5_code(url)}.zip"
            // Non-null only when the URL's unpack folder already exists; when it is null the cache
            // check and folder cleanup below are skipped.
            val folderPath = getUnZipPath(url)
            val zipPath = FileUtils.getZipCacheDir() + File.separator + fileName
            val configPath = folderPath + File.separator + "config.json"
            if (folderPath != null) {
                val config = File(configPath)
                if (config.exists()) {
                    // Any read or parse failure is caught below and falls through to deleting the
                    // folder, which forces a fresh download.
                    try {
                        // 读文件
                        val configContent: String =
                            OtherUtils.readFile(config.getAbsolutePath())
                        if (!TextUtils.isEmpty(configContent)) {
                            val zipConfig: ZipConfig = JSON.parseObject(
                                configContent,
                                ZipConfig::class.java
                            )
                            if (zipConfig.getFrames() != null && !zipConfig.getFrames()
                                    .isEmpty()
                            ) {
                                val folder = File(folderPath)
                                // The one extra entry is config.json: a config listing 30 frames
                                // needs exactly 31 entries in the folder. A missing or extra file
                                // means the folder is rebuilt.
                                if (folder.exists() && folder.listFiles() != null && folder.listFiles().size - 1 == zipConfig.getFrames().size
                                ) {
                                    // 已经下载了
                                    listener.downloadSuccess(sortPath(folderPath), zipConfig)
                                    // The frames are reused, so a leftover zip from an earlier
                                    // download is no longer needed.
                                    OtherUtils.deleteFile(zipPath)
                                    return
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                }
                // 清除该文件夹防止此次解压乱了或者存在多余数据
                OtherUtils.deleteDirectory(folderPath)
            }

            // 先清除之前可能存在的zip文件
            OtherUtils.deleteFile(zipPath)
            // Only a BaseActivity supplies the download view model and lifecycle scope; for any
            // other context, including null, no download starts and the listener is never called.
            if (context is BaseActivity) {
                // Only the Done and Error statuses are acted on; any other status is ignored.
                context.downLoadFileViewModel.downLoadFile(url, fileName, FileUtils.getZipCacheDir(), false) { downloadStatus ->
                    when (downloadStatus) {
                        is DownloadStatus.Done -> {
                            // Runs in the activity's lifecycle scope, so the unzip and the
                            // callbacks are cancelled if the activity is destroyed first.
                            context.lifecycleScope.launch {
                                //解压zip文件
                                val unZipPath = FileUtils.getZipCacheDir() + File.separator + url.md5()
                                // Suspends until extraction on the IO dispatcher has finished.
                                unZipFolder(downloadStatus.file.absolutePath, unZipPath)
                                val config = File(FileUtils.getZipCacheDir() + File.separator + url.md5() + File.separator + "config.json")
                                // unZipFolder swallows its errors, so a missing or unreadable
                                // config.json is the only failure signal here.
                                if (config.exists()) {
                                    // 解析文件
                                    val zipConfig = try {
                                        val configContent = OtherUtils.readFile(config.absolutePath)
                                        JSON.parseObject(
                                            configContent,
                                            ZipConfig::class.java
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        null
                                    }
                                    // Null here means reading or parsing config.json threw an
                                    // exception.
                                    if (zipConfig != null) {
                                        listener.downloadSuccess(sortPath(unZipPath), zipConfig)
                                        // Once unpacked, only the folder is kept; the zip is
                                        // removed.
                                        OtherUtils.deleteFile(zipPath)
                                        return@launch
                                    }
                                }
                                // Reached when config.json is missing or could not be parsed.
                                // Clearing both the zip and the partial folder lets the next call
                                // start clean.
                                run {
                                    // 解析失败，删除文件
                                    OtherUtils.deleteFile(zipPath)
                                    OtherUtils.deleteDirectory(unZipPath)
                                    listener.fail()
                                }
                            }
                        }

                        is DownloadStatus.Error -> {
                            listener.fail()
                        }
                        else -> {}
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            listener.fail()
        }
    }


    /**
     * Lists a directory's files in path order and wraps each in a PathData, skipping paths
     * containing "json" so config.json is left out. Returns null for a null path, a path that is
     * not a directory, or a folder that cannot be listed.
     */
    internal fun sortPath(imagePath: String?): List<PathData>? {
        if (imagePath == null) {
            return null
        }
        val file = File(imagePath)
        return if (file.isDirectory) {
            // 处理文件夹中的多个文件
            val ss = file.listFiles() ?: return null
            // Plain string order: "frame10.png" sorts before "frame2.png", so frame names need
            // equal-width numbers to play in sequence.
            Arrays.sort(ss) { o1, o2 -> o1.absolutePath.compareTo(o2.absolutePath) }
            // 遍历文件夹中的每个文件
            val pathList: MutableList<PathData> = ArrayList()
            for (f in ss) {
                // 在此处对每个文件进行操作
                if (f.absolutePath.contains("json")) {
                    continue
                }
                pathList.add(PathData(f.absolutePath, 0))
            }
            pathList
        } else {
            null
        }
    }


    /**
     * Returns the absolute path of the URL's MD5-named folder under the zip cache directory, but
     * only if that folder already exists. Returns null for an empty name, when
     * OtherUtils.existSD() is false, or when the cache directory is missing.
     */
    private fun getUnZipPath(fileName: String?): String? {
        if (fileName.isNullOrEmpty()) {
            return null
        }
        if (!OtherUtils.existSD()) {
            return null
        }
        val dirs = File(FileUtils.getZipCacheDir())
        return if (dirs.exists() && dirs.isDirectory()) {
            val unzipFileDir =
                File(dirs.toString() + File.separator + fileName.md5())
            if (unzipFileDir.exists()) {
                unzipFileDir.getAbsolutePath()
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Extracts each entry of the zip into outPathString on the IO dispatcher. I/O errors are
     * printed and swallowed, so callers must check the output themselves.
     */
    internal suspend fun unZipFolder(zipFileString: String?, outPathString: String?) {
        withContext(Dispatchers.IO) {
            var inZip: ZipInputStream? = null
            try {
                inZip = ZipInputStream(FileInputStream(zipFileString))
                var zipEntry: ZipEntry?
                var szName = ""
                val dirFile = File(outPathString)
                if (!dirFile.exists()) {
                    // Creates the target folder and any missing parents before entries are
                    // written.
                    dirFile.mkdirs()
                }
                // Each nextEntry call moves to the next entry, and the loop ends when it returns
                // null.
                while (inZip.nextEntry.also { zipEntry = it } != null) {
                    szName = zipEntry?.name ?: ""
                    // 跳过解压后会落在目标文件夹之外的条目
                    if (!File(outPathString + File.separator + szName).canonicalPath
                            .startsWith(dirFile.canonicalPath + File.separator)
                    ) {
                        continue
                    }
                    if (zipEntry?.isDirectory == true) {
                        //获取部件的文件夹名
                        szName = szName.substring(0, szName.length - 1)
                        val folder = File(outPathString + File.separator + szName)
                        folder.mkdirs()
                    } else {
                        val file = File(outPathString + File.separator + szName)
                        // Needs the entry's parent folder to exist already, normally from an
                        // earlier directory entry; otherwise an IOException ends the extraction
                        // early.
                        file.createNewFile()
                        // 获取文件的输出流
                        val out = FileOutputStream(file)
                        try {
                            var len: Int
                            // inZip.read returns -1 at the end of the current entry, not the whole
                            // archive, so each file gets only its own bytes.
                            val buffer = ByteArray(1024 * 1024)
                            // 读取（字节）字节到缓冲区
                            while (inZip.read(buffer).also { len = it } != -1) {
                                // 从缓冲区（0）位置写入（字节）字节
                                out.write(buffer, 0, len)
                                out.flush()
                            }
                        } finally {
                            // Closes the file even when copying fails partway.
                            out.close()
                        }
                    }
                }
            } catch (e: FileNotFoundException) {
                // Extraction stops at the first error; files already written stay on disk and the
                // method returns normally.
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    // Closing the zip stream also closes the FileInputStream it wraps.
                    inZip?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * downLoadZip reports through these callbacks: downloadSuccess carries the frame paths and the
     * parsed config, and fail carries nothing.
     */
    interface OnDownLoadZipListener {
        // 下载成功
        fun downloadSuccess(pathDataList: List<PathData>?, zipConfig: ZipConfig)
        // 下载失败
        fun fail()
    }
}
