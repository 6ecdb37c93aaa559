package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** Pager of the room's game entries; shown once the room has been set up. */
class RoomGameViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    fun initGame() {
        setCurrentItem(0, false)
        visibility = if ((adapter?.count ?: 0) > 0) VISIBLE else GONE
    }
}
