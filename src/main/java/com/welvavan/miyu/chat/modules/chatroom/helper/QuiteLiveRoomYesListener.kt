/*
 * Confirm handler for leaving a live room. Clicks delivered through NoDoubleClickListener, built
 * with 1000, call BaseRoomHelper.requestEndLive with false.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import android.view.View
import com.welvavan.miyu.chat.customview.NoDoubleClickListener
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper

class QuiteLiveRoomYesListener : NoDoubleClickListener(1000) {
    override fun onNoDoubleClick(v: View) {
        BaseRoomHelper.requestEndLive(false)
    }
}
