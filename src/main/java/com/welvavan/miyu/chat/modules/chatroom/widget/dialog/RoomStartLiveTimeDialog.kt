package com.welvavan.miyu.chat.modules.chatroom.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.welvavan.miyu.chat.customview.BaseFragmentDialog

/**
 * Shows the anchor's daily live start time (arguments "time", "tips"); closing it hands control
 * back to [onChanged], which reloads the time.
 */
class RoomStartLiveTimeDialog(private val onChanged: () -> Unit) : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 48, 48, 48) }
        layout.addView(TextView(inflater.context).apply { text = arguments?.getInt("time")?.toString() })
        layout.addView(TextView(inflater.context).apply { text = arguments?.getString("tips") })
        layout.addView(Button(inflater.context).apply {
            setText(android.R.string.ok)
            setOnClickListener {
                onChanged()
                dismiss()
            }
        })
        return layout
    }
}
