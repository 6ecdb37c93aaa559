package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import com.welvavan.miyu.chat.model.TalkUserList
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper
import com.welvavan.miyu.chat.modules.room.fragments.BaseRoomFragment

/** Mutes the seat's mic, or unmutes it when it is muted, from the room page's context. */
class MicProhibitAction(private val seatData: TalkUserList.SeatData, private val dialog: RoomUserCardDialog) : (BaseRoomFragment?) -> Unit {
    override fun invoke(fragment: BaseRoomFragment?) {
        val context = fragment?.context ?: return
        if (seatData.mute == 0) BaseRoomHelper.requestCloseMic(context, seatData.seat)
        else BaseRoomHelper.requestOpenMic(context, seatData.seat)
    }
}
