package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.welvavan.miyu.databinding.RoomMusicViewBinding

/** The room music badge; the lyrics line shows only when the playing song has a lyrics file. */
class RoomMusicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding = RoomMusicViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun initLyricsView(lyricsUrl: String?) {
        binding.lyrics.visibility = if (lyricsUrl.isNullOrEmpty()) GONE else VISIBLE
        binding.lyrics.load(lyricsUrl)
    }
}
