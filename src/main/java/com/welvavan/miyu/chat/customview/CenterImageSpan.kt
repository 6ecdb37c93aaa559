package com.welvavan.miyu.chat.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import com.welvavan.miyu.chat.model.SystemMsgData

/**
 * ImageSpan drawn centred on the text line instead of sitting on the baseline. A drawable without
 * bounds takes its intrinsic size; a null drawable draws nothing.
 */
class CenterImageSpan(drawable: Drawable?, verticalAlignment: Int) :
    ImageSpan(drawable ?: ColorDrawable(0), verticalAlignment) {

    /** For notice images: their size is already set on the drawable's bounds by the caller. */
    constructor(context: Context, params: SystemMsgData.Custom.Params?, drawable: Drawable?, verticalAlignment: Int) :
        this(drawable, verticalAlignment)

    init {
        val d = getDrawable()
        if (d.bounds.isEmpty) d.setBounds(0, 0, d.intrinsicWidth.coerceAtLeast(0), d.intrinsicHeight.coerceAtLeast(0))
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        val rect = getDrawable().bounds
        if (fm != null) {
            val pfm = paint.fontMetricsInt
            val center = (pfm.descent + pfm.ascent) / 2
            fm.ascent = minOf(pfm.ascent, center - rect.height() / 2)
            fm.descent = maxOf(pfm.descent, center + rect.height() / 2)
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        return rect.right
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = getDrawable()
        val fm = paint.fontMetricsInt
        canvas.save()
        canvas.translate(x, (y + (fm.descent + fm.ascent) / 2 - d.bounds.height() / 2).toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
