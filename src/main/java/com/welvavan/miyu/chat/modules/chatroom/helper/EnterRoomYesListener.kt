/*
 * Confirm handler of the enter-room dialog. For a locked room it opens the password dialog and
 * hands all its fields to RoomHelperEnterRoomPasswordYes, which later reports true and sends the
 * request with the typed password. For an open room it reports true at once and requests entry
 * with a null password.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import android.content.Context
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.dialog.RoomCustomDialog
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper

//选择进入房间，点击确认
class EnterRoomYesListener(private val isRoomLock: Boolean, private val roomId: String, private val context: Context, private val requestRoomInListener: ((Boolean) -> Unit)?, private val isStartLive: Boolean, private val fromUid: Long, private val gameId: String?) : RoomCustomDialog.OnYesClickListener {
    override fun onYesClick() {
        if (isRoomLock) {
            // On this branch the listener hears nothing until the password callback runs.
            RoomHelper.showRoomInPasswordDialog(roomId, context.resources.getString(R.string.need_password), RoomHelperEnterRoomPasswordYes(requestRoomInListener,context,roomId,isStartLive,fromUid,gameId))
        } else {
            //进房间，调接口
            requestRoomInListener?.invoke(true)
            BaseRoomHelper.requestRoomIn(context, roomId, isStartLive, fromUid, gameId, null, true)
        }
    }
}
