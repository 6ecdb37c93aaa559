/*
 * Callback for a mic-queue click. For a live or voice room fragment it requests audio permission
 * and passes RoomHelperOnClickMicQueue, built from the held room state and context, as the
 * follow-up. Null or other fragment types are ignored.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import android.content.Context
import com.welvavan.miyu.chat.model.RoomStateInfo
import com.welvavan.miyu.chat.modules.room.fragments.BaseRoomFragment
import com.welvavan.miyu.chat.modules.room.fragments.LiveRoomFragment
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.utils.PermissionUtils

//连麦权限操作
internal class OnClickMicListener(private val roomStateInfo: RoomStateInfo, private val context: Context) :
    (BaseRoomFragment?) -> Unit {
    override fun invoke(roomFragment: BaseRoomFragment?) {
        if (roomFragment is LiveRoomFragment || roomFragment is VoiceRoomFragment) {
            PermissionUtils.requestPermissionAudio(roomFragment, RoomHelperOnClickMicQueue(roomStateInfo, context))
        }
    }
}
