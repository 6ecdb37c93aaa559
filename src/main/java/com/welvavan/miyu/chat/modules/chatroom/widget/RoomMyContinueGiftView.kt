package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet

/** The user's own combo gift banner in the room page: one row, below the others'. */
class RoomMyContinueGiftView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RoomContinueGiftContainerView(context, attrs) {
    override val maxRows = 1
    override val top = 0.62f
}
