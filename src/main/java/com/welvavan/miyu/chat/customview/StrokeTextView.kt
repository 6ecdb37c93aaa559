/*
 * Draws the text layout once in stroke style before the normal fill pass, so the fill lies on top
 * of a 2dp outline.
 */
package com.welvavan.miyu.chat.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** TextView whose text gets an outline in the colour given to setStroke (0 = none). */
class StrokeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var strokeColor = 0

    fun setStroke(color: Int) {
        strokeColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val textLayout = layout
        if (strokeColor != 0 && textLayout != null) {
            // This is the height between the extended paddings, and the layout is offset within it
            // for top, bottom or centred gravity. Clamping to 0 keeps text taller than the box
            // from moving above its top.
            val box = height - extendedPaddingTop - extendedPaddingBottom
            val offset = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                Gravity.TOP -> 0
                Gravity.BOTTOM -> box - textLayout.height
                else -> (box - textLayout.height) / 2
            }.coerceAtLeast(0)
            // paint is the view's own paint, so style and colour are put back before super.onDraw
            // uses it for the fill.
            val color = paint.color
            canvas.save()
            canvas.translate(compoundPaddingLeft.toFloat(), (extendedPaddingTop + offset).toFloat())
            paint.style = Paint.Style.STROKE
            // The width is 2dp and is centred on the glyph edges.
            paint.strokeWidth = resources.displayMetrics.density * 2
            paint.color = strokeColor
            textLayout.draw(canvas)
            paint.style = Paint.Style.FILL
            paint.color = color
            canvas.restore()
        }
        super.onDraw(canvas)
    }
}
