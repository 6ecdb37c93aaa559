/*
 * Hosts two child fragments in one layout, switches between their lists by tab and toggles both
 * fragments' adapters together from one edit button. onViewCreated commits the children
 * synchronously before wiring the listeners, so the fragments are attached by the time the edit
 * handler reaches their adapters.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.modules.me.fragment.RoomAdminFragment
import com.welvavan.miyu.chat.modules.me.fragment.RoomJoyFragment

/**
 * The room's admins and its entertainment room's members, a tab each (RoomAdminFragment, RoomJoyFragment);
 * 编辑 turns the rows' chat buttons into delete buttons, 完成 back.
 */
class RoomAdminDialog : BaseFragmentDialog() {
    /**
     * The lazy lookup reuses a fragment that the child FragmentManager restored into this
     * container after recreation and only creates a new one when none is found, so recreation does
     * not stack a second copy.
     */
    private val admins: RoomAdminFragment by lazy { childFragmentManager.findFragmentById(R.id.room_admin_list) as? RoomAdminFragment ?: RoomAdminFragment() }
    private val joy: RoomJoyFragment by lazy { childFragmentManager.findFragmentById(R.id.room_joy_list) as? RoomJoyFragment ?: RoomJoyFragment() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_room_admin, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        childFragmentManager.beginTransaction().apply {
            // The isAdded checks keep restored fragments from being added twice; commitNow
            // attaches them before this method goes on.
            if (!admins.isAdded) add(R.id.room_admin_list, admins)
            if (!joy.isAdded) add(R.id.room_joy_list, joy)
        }.commitNow()
        val tabs = listOf(R.id.room_admin_tab to R.id.room_admin_list, R.id.room_joy_tab to R.id.room_joy_list)
        // A tap marks only its own tab selected and shows only its paired list, setting the other
        // list to GONE.
        for ((tab, list) in tabs) view.findViewById<View>(tab).setOnClickListener {
            for ((t, l) in tabs) {
                view.findViewById<View>(t).isSelected = t == tab
                view.findViewById<View>(l).visibility = if (l == list) View.VISIBLE else View.GONE
            }
        }
        // Only the selected flag is set here; which list shows at first is left to the layout.
        view.findViewById<View>(R.id.room_admin_tab).isSelected = true
        view.findViewById<TextView>(R.id.room_member_edit).setOnClickListener {
            admins.adapter.notifyType()
            joy.adapter.notifyType()
            (it as TextView).setText(if (joy.adapter.getType() == com.welvavan.miyu.chat.modules.me.adapter.RoomJoyAdapter.Type.DELETE) R.string.room_member_done else R.string.room_member_edit)
        }
    }
}
