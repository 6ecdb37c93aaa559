package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.utils.MMKVUtils

/** Lets the anchor pick the classic or the simple (clean) room layout before going live. */
class RoomCleanPopupWindow {
    fun showPopUp(context: Context, anchor: View?) {
        if (anchor == null) return
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val popup = PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        for ((text, simple) in listOf(R.string.clean_classic to false, R.string.clean_simple to true)) {
            layout.addView(TextView(context).apply {
                setText(text)
                setPadding(32, 24, 32, 24)
                setOnClickListener {
                    // The stored mode is toggled only when another mode is picked.
                    if (MMKVUtils.roomCleanMode != simple) RoomHelper.updateRoomCleanStatus()
                    popup.dismiss()
                }
            })
        }
        popup.showAsDropDown(anchor)
    }
}
