package com.welvavan.miyu.chat.modules.chatroom.widget

import com.welvavan.miyu.chat.model.ToJoinRoomData
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.ConfirmDialog
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper

/** The room owner refuses that the asking user joins the entertainment room. */
class JoinJoyRoomRefuse(private val data: ToJoinRoomData) : ConfirmDialog.OnClickConfirmListener {
    override fun onclick() {
        BaseRoomHelper.requestAgreeJoinJoyRoom(false, data.user.uid)
    }
}
