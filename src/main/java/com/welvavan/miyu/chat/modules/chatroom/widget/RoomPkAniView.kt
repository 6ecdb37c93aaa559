/*
 * Shows a large white word with a red shadow centred over the room and hides it two seconds after
 * the latest play call.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** The PK start / result notice over the room: a large word that shows for two seconds. */
class RoomPkAniView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val word = TextView(context).apply {
        setTextColor(Color.WHITE)
        textSize = 30f
        setShadowLayer(6f, 0f, 2f, 0xFFE5483A.toInt())
    }
    private val hide = Runnable { visibility = GONE }

    init {
        addView(word, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        visibility = GONE
    }

    fun play(text: String) {
        word.text = text
        visibility = VISIBLE
        // Cancelling the earlier hide restarts the two-second timer, so a word played just after
        // another is not hidden early.
        removeCallbacks(hide)
        postDelayed(hide, 2000)
    }
}
