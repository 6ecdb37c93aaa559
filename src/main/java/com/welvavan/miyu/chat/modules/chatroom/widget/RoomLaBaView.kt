package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomHornEntity

/** The room horn (loudspeaker) bar: shows one horn message for the time it was bought for. */
class RoomLaBaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    private val hide = Runnable { visibility = GONE }

    fun showHorn(entity: RoomHornEntity, millis: Long) {
        removeCallbacks(hide)
        text = entity.getSpannableString(context)
        visibility = VISIBLE
        if (millis > 0) postDelayed(hide, millis)
    }
}
