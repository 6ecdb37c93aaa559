package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Container for award notices of other rooms in the room page. */
class RoomCommonOtherAwardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
