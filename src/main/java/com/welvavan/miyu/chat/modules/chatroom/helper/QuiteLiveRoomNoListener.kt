package com.welvavan.miyu.chat.modules.chatroom.helper

import android.view.View
import com.welvavan.miyu.chat.customview.NoDoubleClickListener

class QuiteLiveRoomNoListener : NoDoubleClickListener(1000) {
    /**
     * The body is empty, so clicks do nothing, unlike QuiteLiveRoomYesListener.
     */
    override fun onNoDoubleClick(v: View) {
    }
}
