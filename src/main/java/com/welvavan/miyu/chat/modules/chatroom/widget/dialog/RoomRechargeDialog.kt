/*
 * Stacks a text line above a frame that hosts RechargeMeFragment as a child fragment, passing this
 * dialog's arguments on to it. updateWebName writes into that text line. The frame's id is saved
 * so that a recreated view gets the same id and the restored child fragment finds its container
 * again.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.welvavan.miyu.chat.customview.BaseFragmentDialog
import com.welvavan.miyu.chat.modules.me.fragment.RechargeMeFragment

/**
 * Recharge panel opened from a room (arguments "created_in"); it hosts the recharge page, which
 * reports the name of the web payment channel.
 */
class RoomRechargeDialog : BaseFragmentDialog() {
    private var webName: TextView? = null
    /**
     * Kept for onSaveInstanceState; it is NO_ID until the view is built.
     */
    private var holderId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        webName = TextView(inflater.context).also { layout.addView(it) }
        // On recreation the saved id is reused; otherwise a new id is generated.
        val savedId = savedInstanceState?.getInt("holder_id", View.NO_ID) ?: View.NO_ID
        val holder = FrameLayout(inflater.context).apply { id = if (savedId != View.NO_ID) savedId else View.generateViewId() }
        holderId = holder.id
        layout.addView(holder)
        // Only on first creation: after a restore, the child manager brings the fragment back
        // itself, and adding it here would make a second copy.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(holder.id, RechargeMeFragment().apply { arguments = this@RoomRechargeDialog.arguments })
                .commitAllowingStateLoss()
        }
        return layout
    }

    fun updateWebName(name: String?) {
        // Has no effect before the view exists, because webName is still null then.
        webName?.text = name
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("holder_id", holderId)
    }
}
