package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import com.welvavan.miyu.chat.model.GiftLogData

/** A prize won in another room, with that room named. */
class RoomCommonOtherAwardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RoomCommonAwardView(context, attrs) {
    override fun text(award: GiftLogData) = super.text(award) + " (房间${award.data?.room?.room_id})"
}
