package com.welvavan.miyu.chat.customview

import android.os.SystemClock
import android.view.View

/**
 * Click listener that passes a click on to [onNoDoubleClick] only when at least [delay] ms have
 * gone by since the last click it passed on; faster repeats are dropped.
 */
abstract class NoDoubleClickListener(private val delay: Int) : View.OnClickListener {
    private var lastClick = Long.MIN_VALUE / 2

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= delay) {
            lastClick = now
            onNoDoubleClick(v)
        }
    }

    abstract fun onNoDoubleClick(v: View)
}
