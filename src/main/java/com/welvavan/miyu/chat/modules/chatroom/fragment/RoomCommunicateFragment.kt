package com.welvavan.miyu.chat.modules.chatroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment

/**
 * The room's panel of the users the anchor follows (RoomFavFragment), from which it invites one
 * to a PK; RoomFavAdapter closes it once the invitation is sent.
 */
class RoomCommunicateFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        root.id = View.generateViewId()
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(root.id, RoomFavFragment()).commitAllowingStateLoss()
        }
        return root
    }
}
