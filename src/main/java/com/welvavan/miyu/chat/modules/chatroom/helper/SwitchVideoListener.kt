/*
 * Given a room fragment, requests camera permission only for a LiveRoomFragment or a
 * VoiceRoomFragment, passing a StartVideoAction for the stored seat. Any other fragment type, or
 * null, is ignored.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import com.welvavan.miyu.chat.modules.room.fragments.BaseRoomFragment
import com.welvavan.miyu.chat.modules.room.fragments.LiveRoomFragment
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.utils.PermissionUtils

class SwitchVideoListener(private val seat: Int) :  (BaseRoomFragment?) -> Unit {
    override fun invoke(fragment: BaseRoomFragment?) {
        when (fragment) {
            is LiveRoomFragment, is VoiceRoomFragment -> {
                PermissionUtils.requestPermissionCamera(fragment, StartVideoAction(seat))
            }
        }
    }
}
