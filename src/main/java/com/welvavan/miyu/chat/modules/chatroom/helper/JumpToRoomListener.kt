/*
 * Confirm handler that enters the room named by hxRoomId through RoomHelper.enterRoom, using the
 * stored context.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import android.content.Context
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.ConfirmDialog

class JumpToRoomListener(private val context: Context, private val hxRoomId: String) : ConfirmDialog.OnClickConfirmListener {
    override fun onclick() {
        RoomHelper.enterRoom(context, hxRoomId)
    }
}
