/*
 * Follow-up action that requests going on mic at the stored seat index, passing null as the first
 * argument.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper

//获取录音权限后，上到指定的空麦位
internal class RoomHelperEmptySeatOnMic(private val seat: Int) : () -> Unit {
    override fun invoke() {
        BaseRoomHelper.requestOnMic(null, seat)
    }
}
