package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomMotionEntity
import com.welvavan.miyu.chat.utils.ImageUtil

/** Shows a seat's motion (emote): its picture over the seat for a few seconds. */
class VoiceRoomMotionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private val hide = Runnable { reset(false) }

    fun setMotion(type: String?, roomId: String?, data: String?) {
        removeCallbacks(hide)
        setBackgroundResource(R.drawable.room_motion_placeholder)
        ImageUtil.loadImage(this, RoomMotionEntity(roomId, data).cover)
        visibility = VISIBLE
        postDelayed(hide, 3000)
    }

    fun reset(show: Boolean) {
        removeCallbacks(hide)
        setImageDrawable(null)
        background = null
        visibility = if (show) VISIBLE else GONE
    }
}
