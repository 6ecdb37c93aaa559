package com.welvavan.miyu.chat.modules.music.model

/** A song as `music/list`, `music/history` and `music_pay` carry it: its file and lyrics, its price to request it. */
class MusicData {
    var id: Long = 0
    var name: String? = null
    var singer: String? = null
    var url: String? = null
    var lrc: String? = null
    var duration: Long = 0
    var price: Int = 0
    var is_collect: Int = 0
}
