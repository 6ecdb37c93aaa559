/*
 * Callback given the current room fragment. For a live or voice room fragment it requests audio
 * permission and passes RoomHelperClickMicOpenTalk as the follow-up action. A null or other
 * fragment does nothing.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import android.content.Context
import com.welvavan.miyu.chat.modules.room.fragments.BaseRoomFragment
import com.welvavan.miyu.chat.modules.room.fragments.LiveRoomFragment
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.utils.PermissionUtils

//连麦权限操作
internal class ClickMicListener(private val context: Context) :
    (BaseRoomFragment?) -> Unit {
    override fun invoke(roomFragment: BaseRoomFragment?) {
        if (roomFragment is LiveRoomFragment || roomFragment is VoiceRoomFragment)
            PermissionUtils.requestPermissionAudio(roomFragment, RoomHelperClickMicOpenTalk(context))
    }
}
