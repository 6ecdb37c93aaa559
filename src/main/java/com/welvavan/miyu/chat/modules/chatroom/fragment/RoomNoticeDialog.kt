package com.welvavan.miyu.chat.modules.chatroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.modules.room.manager.RoomManager

/** Shows the room's notice (topic) to listeners; the anchor edits it in RoomNoticeSettingDialog. */
class RoomNoticeDialog : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setPadding(48, 48, 48, 48)
            text = RoomManager.getRoomStateInfo()?.room_notice
        }
}
