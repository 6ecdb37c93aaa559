package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomMotionEntity

/** Shows a seat's motion (emote) for a few seconds. */
class VoiceRoomMotionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    private val hide = Runnable { reset(false) }

    fun setMotion(type: String?, roomId: String?, data: String?) {
        removeCallbacks(hide)
        text = RoomMotionEntity(roomId, data).text
        visibility = VISIBLE
        postDelayed(hide, 3000)
    }

    fun reset(show: Boolean) {
        removeCallbacks(hide)
        text = null
        visibility = if (show) VISIBLE else GONE
    }
}
