/*
 * Password callback for entering a room. It first reports true to the optional listener. Then it
 * sends the room-in request with the entered password plus the stored room id, live flag, uid and
 * game id.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import android.content.Context
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper

//选择进入房间，需要输入密码，点击确认
internal class EnterRoomPasswordListener(private val requestRoomInListener: ((Boolean) -> Unit)?, private val context: Context, private val roomId: String, private val isStartLive: Boolean, private val fromUid: Long, private val gameId: String?) :
    (String) -> Unit {
    override fun invoke(password: String) {
        //进房间，调接口
        requestRoomInListener?.invoke(true)
        BaseRoomHelper.requestRoomIn(context, roomId, isStartLive, fromUid, gameId, password, true)
    }
}
