/*
 * Character span that copies a stored shadow onto the paint each time its text is drawn; new
 * values on an attached span show only after a redraw.
 */
package com.welvavan.miyu.chat.customview

import android.text.TextPaint
import android.text.style.CharacterStyle

/** Span drawing its text with the shadow given to setShadowLayer. */
class ShadowColorSpan : CharacterStyle() {
    /**
     * With the default radius of 0, the paint's shadow layer is removed rather than drawn.
     */
    private var radius = 0f
    private var dx = 0f
    private var dy = 0f
    private var color = 0

    fun setShadowLayer(radius: Float, dx: Float, dy: Float, color: Int) {
        this.radius = radius
        this.dx = dx
        this.dy = dy
        this.color = color
    }

    override fun updateDrawState(tp: TextPaint) {
        tp.setShadowLayer(radius, dx, dy, color)
    }
}
