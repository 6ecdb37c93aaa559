/*
 * Cancel handler of the enter-room dialog. It reports false to the optional listener and sends no
 * request. A null listener makes it a no-op.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import com.welvavan.miyu.chat.customview.dialog.RoomCustomDialog

//选择进入房间，点击取消
class EnterRoomCancelListener(private val requestRoomInListener: ((Boolean) -> Unit)?): RoomCustomDialog.OnCancelClickListener {
    override fun onCancelClick() {
        requestRoomInListener?.invoke(false)
    }
}
