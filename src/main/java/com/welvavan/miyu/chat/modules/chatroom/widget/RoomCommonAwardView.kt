/*
 * Banner for an award. Its text is built from the winner's nickname and the effect's action and
 * prize texts. It is shown centred 96 dp below the top, and hidden before done runs.
 * RoomCommonOtherAwardView overrides text to append the other room's id.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.welvavan.miyu.chat.model.GiftLogData

/** A prize won in this room (a custom_prize award): who won what, at the top of the room page for a few seconds. */
open class RoomCommonAwardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val density = resources.displayMetrics.density
    private val banner = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        setPadding((16 * density).toInt(), (8 * density).toInt(), (16 * density).toInt(), (8 * density).toInt())
        background = GradientDrawable().apply {
            cornerRadius = 20 * density
            setColor(Color.parseColor("#CC7C5CFF"))
        }
    }

    init {
        addView(banner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL or Gravity.TOP).apply {
            topMargin = (96 * density).toInt()
        })
        // Hidden until show is called.
        visibility = GONE
    }

    /**
     * Open so a subclass can change the wording; missing effect texts become empty strings.
     */
    protected open fun text(award: GiftLogData): String {
        val data = award.data
        return "${data?.user?.nickname} ${data?.effect?.action_text ?: ""} ${data?.effect?.prize_text ?: ""}"
    }

    /** Shows [award] for three seconds, then calls [done]. */
    fun show(award: GiftLogData, done: () -> Unit) {
        banner.text = text(award)
        visibility = VISIBLE
        // Each call posts its own hide. A second call within 3 s is therefore hidden when the
        // first timer fires, and both done callbacks still run.
        postDelayed({
            visibility = GONE
            done()
        }, 3000)
    }
}
