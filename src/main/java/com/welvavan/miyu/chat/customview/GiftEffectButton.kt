package com.welvavan.miyu.chat.customview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Round "send again" button shown after a gift is sent. Each tap raises the combo count and hands
 * it to the action listener; rest() starts the count again. getBtnLocation() gives the button's
 * centre on screen, where gift animations start.
 */
class GiftEffectButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var listener: ((Int) -> Unit)? = null
    private var count = 0
    private val button = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        text = LABEL
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor("#FF305D"))
        }
    }

    init {
        val size = (resources.displayMetrics.density * 64).toInt()
        addView(button, LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL))
        button.setOnClickListener {
            count++
            button.text = "$LABEL\n×$count"
            listener?.invoke(count)
        }
    }

    fun setActionListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun getBtnLocation(): IntArray {
        val location = IntArray(2)
        button.getLocationOnScreen(location)
        location[0] += button.width / 2
        location[1] += button.height / 2
        return location
    }

    fun rest() {
        count = 0
        button.text = LABEL
    }

    private companion object {
        const val LABEL = "连送"
    }
}
