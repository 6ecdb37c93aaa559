package com.welvavan.miyu.chat.modules.music.lrc.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The line of the room song's lyrics over the music bar (RoomMusicView shows or hides it). */
class FloatLyricsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
