package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Container for combo (continuous) gift banners in the room page. */
class RoomContinueGiftContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
