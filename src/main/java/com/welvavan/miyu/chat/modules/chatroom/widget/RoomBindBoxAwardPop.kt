/*
 * Shows a prize's name, count and, when known, its coin value in a focusable popup dropped below
 * the given view.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.welvavan.miyu.chat.model.GameWheelResultData

/** A blind box prize's details (name, number, value), popped up over its picture. */
class RoomBindBoxAwardPop {
    fun showPopUp(context: Context, prize: GameWheelResultData.Prize, anchor: View) {
        val text = TextView(context).apply {
            setPadding(24, 12, 24, 12)
            setTextColor(Color.WHITE)
            setBackgroundColor(0xCC1E2C4D.toInt())
            // The value part is added only for a non-empty price. Name "Star", number 2 and price
            // "50" give "Star x2  价值50金币"; a null or empty price gives "Star x2".
            text = "${prize.name} x${prize.number}" + if (prize.price.isNullOrEmpty()) "" else "  价值${prize.price}金币"
        }
        PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // A touch outside the popup closes it.
            isOutsideTouchable = true
            showAsDropDown(anchor)
        }
    }
}
