package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Container for common award notices in the room page. */
class RoomCommonAwardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
