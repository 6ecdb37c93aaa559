/*
 * Vertical LinearLayoutManager whose smooth scroll uses a LinearSmoothScroller spending
 * 150/densityDpi milliseconds per pixel.
 */
package com.welvavan.miyu.chat.customview

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** A LinearLayoutManager whose smoothScrollToPosition glides slowly, so a list of new prizes is seen passing. */
class SmoothScrollLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            // Example: at 480 dpi that is 0.3125 ms per pixel, so a 1000 px scroll takes about 312
            // ms.
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) = 150f / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
