/*
 * Closed set of download states, so a `when` over Progress, Error and Done needs no else branch.
 */
package com.welvavan.miyu.chat.downupload

import java.io.File

sealed class DownloadStatus {

    //当前下载进度
    data class Progress(val value: Int) : DownloadStatus()

    //下载错误 携带异常对象
    data class Error(val throwable: Throwable) : DownloadStatus()

    //下载完成
    data class Done(val file: File) : DownloadStatus()
}
