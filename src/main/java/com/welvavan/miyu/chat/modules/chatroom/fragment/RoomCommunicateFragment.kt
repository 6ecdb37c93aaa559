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
    private var rootId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        // The id is kept across recreation, so the restored page finds its container again.
        root.id = savedInstanceState?.getInt("root_id") ?: View.generateViewId()
        rootId = root.id
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(root.id, RoomFavFragment()).commitAllowingStateLoss()
        }
        return root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("root_id", rootId)
    }
}
