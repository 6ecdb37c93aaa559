package com.welvavan.miyu.chat.modules.chatroom.widget.videogift

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The view that plays a gift's or a mount's effect video over a screen (the home page's pet, the
 * room's luxury gifts).
 */
class VideoEffectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    enum class PlayState { PLAYING, END }
}
