package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Container for all-mic gift effects in the room page. */
class RoomAllMicGiftView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
