/*
 * Requests the camera permission only for live or voice room fragments, handing
 * StartVoicePreviewLiveHandler to PermissionUtils as the callback; other fragment types are
 * ignored.
 */
package com.welvavan.miyu.chat.modules.room.manager

import com.welvavan.miyu.chat.modules.room.fragments.BaseRoomFragment
import com.welvavan.miyu.chat.modules.room.fragments.LiveRoomFragment
import com.welvavan.miyu.chat.modules.room.fragments.VoiceRoomFragment
import com.welvavan.miyu.chat.utils.PermissionUtils

internal object StartVoicePreviewFragmentHandler :(BaseRoomFragment)->Unit {
    override fun invoke(fragment: BaseRoomFragment) {
        if(fragment is LiveRoomFragment || fragment is VoiceRoomFragment){
            PermissionUtils.requestPermissionCamera(fragment, StartVoicePreviewLiveHandler)
        }
    }
}
