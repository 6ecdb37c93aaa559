/*
 * Function object that checks a password for a fixed room by calling
 * BaseRoomHelper.requestCheckRoomPassword, handing it a RoomPasswordResultAction that wraps the
 * optional listener.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import androidx.appcompat.app.AppCompatActivity

import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper

class PasswordCallBackListener(
    private val activity: AppCompatActivity,
    private val roomId: String,
    private val listener: ((String) -> Unit)?
) :  (String) -> Unit {
    override fun invoke(password: String) {
        BaseRoomHelper.requestCheckRoomPassword(activity, roomId, password, RoomPasswordResultAction(listener))
    }
}
