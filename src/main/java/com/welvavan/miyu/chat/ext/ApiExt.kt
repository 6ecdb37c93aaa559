/*
 * Top-level extension helpers for views, contexts, streams, numbers and strings. Most are
 * independent, but md5 relies on hex to render its digest, and the String number formatter
 * delegates to the Double one. The stream copy reports progress through a callback instead of
 * returning partial results.
 */
package com.welvavan.miyu.chat.ext

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Uses the system display metrics, not an activity's, so 2f at density 3.0 gives 6f.
 */
fun Float.getDp(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

fun Context.toast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

/**
 * readLines drops line terminators and the lines are joined with nothing between them, so "a\nb"
 * becomes "ab". `use` closes the reader and the stream.
 */
fun InputStream.getReadLines(): String {
    return BufferedReader(InputStreamReader(this)).use { it.readLines().joinToString("") }
}

//扩展InputStream 实现copyTo带回调下载进度
fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE, progress: (Long) -> Unit): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    // The first read happens before the loop, so an empty stream never calls progress and returns
    // 0.
    var bytes = read(buffer)
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
        // Progress reports the running total after each chunk is written, so chunks of 8192 and
        // 100 bytes report 8192 and then 8292.
        progress(bytesCopied) //下载进度回调
    }
    return bytesCopied
}

//检查是否连接网络
fun Context.isConnectedNetwork(): Boolean {
    (this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.run {
        // From API 28 on, a non-null capabilities object for the active network counts as
        // connected. Older versions use NetworkInfo, which also accepts "connecting". A missing
        // service returns false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getNetworkCapabilities(activeNetwork) != null
        } else {
            activeNetworkInfo?.isConnectedOrConnecting == true
        }
    } ?: return false
}

//显示输入法
fun View.showSoftIInput() {
    // The view takes focus before the request, because the input method shows only for a focused
    // view.
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.run {
        this.showSoftInput(this@showSoftIInput, InputMethodManager.SHOW_IMPLICIT)
    }
}

//隐藏输入法
fun View.hideSoftIInput() {
    // Dropping focus first keeps the view from holding the cursor once the keyboard is hidden.
    clearFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.run {
        this.hideSoftInputFromWindow(this@hideSoftIInput.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

/**
 * 只取时钟的分秒, 满一小时会回绕: 3725000 ms 得到 "02:05"; 按 UTC 计算。
 */
fun Long.formatTime(): String = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(this)).toString()

//格式化数字，每3位分组，最多保留2位小数
fun Double.format3number(): String = DecimalFormat("###,###.##").format(this).toString()

fun String.format3number(): String = this.toDouble().format3number()

/**
 * 计算字符串的MD5摘要(十六进制大写)
 * */
fun String.md5(): String {

    // Static getInstance method is called with hashing MD5
    val md = MessageDigest.getInstance("MD5")

    // digest() method is called to calculate message digest
    // of an input digest() return array of byte
    val messageDigest = md.digest(this.toByteArray())

    // Convert byte array into hex representation
    return messageDigest.hex()
}

/**
 * 把字节数组转为十六进制字符串
 * */
fun ByteArray.hex(): String {
    // For each byte, %02X prints two uppercase digits, and the Formatter treats negative bytes as
    // unsigned, so -1 gives "FF". A 16-byte MD5 digest becomes 32 characters.
    val value = this.joinToString("") { byte ->
        String.format("%02X", byte)
    }
    return value
}
