/*
 * Plain Serializable holder for a playback status string, a current time and a music URL.
 */
package com.welvavan.miyu.chat.modules.music.lrc.model

import java.io.Serializable

class LyricsMsg : Serializable {
    /**播放状态**/
    var status: String? = null

    /**当前时间**/
    var currentTime: Long = 0

    /**歌曲的网络资源**/
    var musicUrl: String? = null
}
