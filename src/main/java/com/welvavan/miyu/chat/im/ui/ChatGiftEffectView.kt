/*
 * Plays gift banners in first-in, first-out order. showGift appends gifts and starts the chain
 * only when idle. Each step shows the head of the queue and schedules the next step after
 * SHOW_TIME, so gifts added mid-chain simply wait their turn. The showing flag keeps a second call
 * from starting a second chain. Detaching empties the queue and resets the flag.
 */
package com.welvavan.miyu.chat.im.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welvavan.miyu.chat.db.model.ChatSendSuccessData
import com.welvavan.miyu.chat.ext.dp
import com.welvavan.miyu.chat.utils.ImageUtil

/**
 * Shows received or sent gifts one after another, each picture with its name and count for
 * [SHOW_TIME] ms, then hides itself.
 */
class ChatGiftEffectView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val queue = ArrayDeque<ChatSendSuccessData.GiftArrData>()
    private val image = ImageView(context)
    private val label = TextView(context)
    private var showing = false

    init {
        visibility = GONE
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
        }
        val size = 120f.dp.toInt()
        content.addView(image, LinearLayout.LayoutParams(size, size))
        label.setTextColor(Color.WHITE)
        label.textSize = 16f
        content.addView(label)
        addView(content, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
    }

    fun showGift(gifts: List<ChatSendSuccessData.GiftArrData>) {
        // Gifts without a picture are dropped here, so a list made only of such gifts queues
        // nothing and leaves the view hidden.
        queue.addAll(gifts.filter { !it.pic.isNullOrEmpty() })
        if (!showing) showNext()
    }

    private fun showNext() {
        // When the queue is empty the chain ends and the view hides, so a later showGift can start
        // it again.
        val gift = queue.removeFirstOrNull()
        if (gift == null) {
            showing = false
            visibility = GONE
            return
        }
        showing = true
        visibility = VISIBLE
        ImageUtil.loadImage(view = image, url = gift.pic)
        // A missing name shows as empty and a missing count as 1; for example, name null and
        // number null give " x1".
        label.text = "${gift.name ?: ""} x${gift.number ?: 1}"
        postDelayed({ showNext() }, SHOW_TIME)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        queue.clear()
        showing = false
    }

    private companion object {
        const val SHOW_TIME = 2000L
        const val WRAP = FrameLayout.LayoutParams.WRAP_CONTENT
    }
}
