/*
 * Small helpers that build a timestamp-plus-random string and format the current time in the
 * device locale.
 */
package com.welvavan.miyu.chat.utils

import com.welvavan.miyu.chat.ext.md5
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

object AppUtils {
    /**
     * 当前时间戳拼接随机数的md5
     */
    fun getRandomMd5String(): String {
        // Only the random number in 0..9999 goes through md5; the millisecond timestamp is
        // prepended as plain digits.
        return System.currentTimeMillis().toString() + Random().nextInt(10000).toString().md5()
    }

    fun getFormatCurrentTime(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date = sdf.format(Date())
        return date
    }
}
