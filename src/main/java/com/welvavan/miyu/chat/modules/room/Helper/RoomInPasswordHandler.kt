/*
 * Turns a confirmed password into a room-entry request. Each call passes it to
 * BaseRoomHelper.requestRoomIn with the room id, fromUid, gameId and the live-start and
 * room-switch flags fixed at construction.
 */
package com.welvavan.miyu.chat.modules.room.Helper

import android.content.Context

/**
 * 当房间密码确定之后，进入房间
 */
class RoomInPasswordHandler(
        private val context: Context,
        private val roomId: String,
        private val isStartLive: Boolean,
        private val fromUid: Long?,
        private val gameId: String?,
        private val isChangeRoom: Boolean) : (String) -> Unit {

    override fun invoke(password: String) {
        BaseRoomHelper.requestRoomIn(context, roomId, isStartLive, fromUid, gameId, password, isChangeRoom)
    }
}
