/*
 * Draws the energy ball as a full-size picture with a horizontal bar pinned along its bottom edge;
 * setProgress clamps the level into the bar's 0..100 range, reloads the picture only when a
 * non-empty address is passed, and hides the view at zero or below.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.welvavan.miyu.chat.utils.ImageUtil

/** The room energy ball: a fill level from 0 to 100 and the ball picture. */
class RoomEnergyBallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val image = ImageView(context)
    private val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progress, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM))
    }

    @JvmOverloads
    fun setProgress(percent: Int, pic: String? = null) {
        progress.progress = percent.coerceIn(0, 100)
        if (!pic.isNullOrEmpty()) ImageUtil.loadImage(image, pic)
        // Visibility tests the unclamped value, so -5 hides the view while 150 shows it with a
        // full bar.
        visibility = if (percent > 0) VISIBLE else GONE
    }
}
