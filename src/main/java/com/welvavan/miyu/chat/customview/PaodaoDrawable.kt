/*
 * Paints a bitmap through a shader clipped to a circle, sized by the constructor's width and
 * height rather than by the drawable's bounds.
 */
package com.welvavan.miyu.chat.customview

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable

/** Draws bitmap scaled into a circle of the given width and height (px), as in the road banner. */
class PaodaoDrawable(bitmap: Bitmap, private val drawWidth: Float, private val drawHeight: Float) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            // Scales the bitmap to fill drawWidth by drawHeight; a 200 px wide bitmap with
            // drawWidth 50 is scaled by 0.25.
            setLocalMatrix(Matrix().apply { setScale(drawWidth / bitmap.width, drawHeight / bitmap.height) })
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        // Only the bounds' top-left corner is used; the drawing size comes from drawWidth and
        // drawHeight.
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        // The radius is half the shorter side, so a 60 by 40 area gives a circle of radius 20
        // centred in it.
        canvas.drawCircle(drawWidth / 2, drawHeight / 2, minOf(drawWidth, drawHeight) / 2, paint)
        canvas.restore()
    }

    override fun getIntrinsicWidth(): Int = drawWidth.toInt()

    override fun getIntrinsicHeight(): Int = drawHeight.toInt()

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
