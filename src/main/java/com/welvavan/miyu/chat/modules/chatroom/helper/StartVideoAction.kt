/*
 * Deferred action that asks BaseRoomHelper to start video for the seat it was built with.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper

class StartVideoAction(
    private val seat: Int,
) :  () -> Unit {
    override fun invoke() {
        BaseRoomHelper.requestStartVideo(seat)
    }
}
