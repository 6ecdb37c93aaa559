/*
 * Binds three switches in the layout to flags on the room state object from
 * RoomManager.getRoomStateInfo(). Each switch starts at the flag's current value, and each toggle
 * writes the new value straight back onto that same object, with no request or save step.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.modules.room.manager.RoomManager

/**
 * The More sheet's message filter: the room state's switches that the room fragments and the
 * message list read (close_paodao, close_all_paodao, close_other_performance_msg), for this visit.
 */
class RoomCloseMsgDialog : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without room state there is nothing to bind, so no view is returned.
        val info = RoomManager.getRoomStateInfo() ?: return null
        val view = inflater.inflate(R.layout.dialog_room_close_msg, container, false)
        // Sets isChecked before attaching the listener, so showing the initial value does not
        // write back to the state.
        fun bind(id: Int, on: Boolean, set: (Boolean) -> Unit) = view.findViewById<SwitchCompat>(id).apply {
            isChecked = on
            setOnCheckedChangeListener { _, checked -> set(checked) }
        }
        bind(R.id.close_paodao, info.close_paodao) { info.close_paodao = it }
        bind(R.id.close_all_paodao, info.close_all_paodao) { info.close_all_paodao = it }
        bind(R.id.close_performance_msg, info.close_other_performance_msg) { info.close_other_performance_msg = it }
        return view
    }
}
