/*
 * Turns on a horizontal fading edge for the list and suppresses the left one, so only the right
 * edge fades.
 */
package com.welvavan.miyu.chat.customview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** RecyclerView that can fade out its right edge only. */
class FadingRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    fun setRightGradient(enabled: Boolean) {
        isHorizontalFadingEdgeEnabled = enabled
        // The fade length is 30 dp converted to pixels.
        setFadingEdgeLength((resources.displayMetrics.density * 30).toInt())
    }

    /**
     * Zero strength keeps the left edge unfaded.
     */
    override fun getLeftFadingEdgeStrength(): Float = 0f
}
