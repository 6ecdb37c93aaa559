/*
 * Password-dialog confirm callback built by EnterRoomYesListener. It reports true to the optional
 * listener first. Then it requests room entry with the typed password plus the stored room id,
 * live flag, uid and game id.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import android.content.Context
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper

//选择进入房间，已弹出输入密码框，点击确认的回调
internal class RoomHelperEnterRoomPasswordYes(private val requestRoomInListener: ((Boolean) -> Unit)?, private val context: Context, private val roomId: String, private val isStartLive: Boolean, private val fromUid: Long, private val gameId: String?) :
    (String) -> Unit {
    override fun invoke(password: String) {
        //进房间，调接口
        requestRoomInListener?.invoke(true)
        BaseRoomHelper.requestRoomIn(context, roomId, isStartLive, fromUid, gameId, password, true)
    }
}
