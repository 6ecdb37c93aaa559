/*
 * Handles a tap on an empty seat by carrying the seat index into the permission step. For a live
 * or voice room fragment it requests audio permission with RoomHelperEmptySeatOnMic(seat) as the
 * follow-up. Null or other fragments are ignored.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import com.welvavan.miyu.chat.modules.room.fragments.LiveRoomFragment
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.utils.PermissionUtils

//连麦权限操作
internal class EmptySeatFragmentListener(private val seat: Int) : (com.welvavan.miyu.chat.modules.room.fragments.BaseRoomFragment?) -> Unit {
    override fun invoke(roomFragment: com.welvavan.miyu.chat.modules.room.fragments.BaseRoomFragment?) {
        if (roomFragment is LiveRoomFragment || roomFragment is VoiceRoomFragment)
            PermissionUtils.requestPermissionAudio(roomFragment, RoomHelperEmptySeatOnMic(seat))
    }
}
