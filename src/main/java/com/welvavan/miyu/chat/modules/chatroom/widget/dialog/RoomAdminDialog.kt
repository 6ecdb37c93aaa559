package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.modules.me.fragment.RoomAdminFragment
import com.welvavan.miyu.chat.modules.room.manager.RoomManager

/** The More sheet's admin entry: the room's admins (RoomAdminFragment), with 编辑 switching to delete mode. */
class RoomAdminDialog : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        RoomManager.getRoomStateInfo() ?: return null
        return inflater.inflate(R.layout.dialog_room_admin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (childFragmentManager.findFragmentById(R.id.room_admin_container) == null) {
            val admins = RoomAdminFragment()
            admins.arguments = Bundle().apply { putString("uid", RoomManager.getRoomStateInfo()?.id) }
            childFragmentManager.beginTransaction().replace(R.id.room_admin_container, admins).commitNow()
        }
        view.findViewById<View>(R.id.room_admin_edit).setOnClickListener {
            (childFragmentManager.findFragmentById(R.id.room_admin_container) as? RoomAdminFragment)?.notifyType()
        }
    }
}
