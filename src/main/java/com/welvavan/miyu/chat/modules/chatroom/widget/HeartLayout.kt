package com.welvavan.miyu.chat.modules.chatroom.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random

/**
 * Like hearts for the live room. Each [addFavor] floats one heart up from the bottom-right of the
 * room page while it fades out. The hearts are drawn in the parent's overlay, so they neither
 * resize this view nor get clipped to it.
 */
class HeartLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val density = resources.displayMetrics.density
    private val heartSize = (28 * density).toInt()
    private val colors = intArrayOf(
        0xFFFF506D.toInt(), 0xFFFF7EB3.toInt(), 0xFFFFB02E.toInt(), 0xFF5AA9FF.toInt(), 0xFFE040FB.toInt()
    )

    /** Y in the parent where hearts start; [setFavourtHeight] takes it from the page height. */
    private var favourHeight = 0f

    /** Reads the current page height, so the hearts start near its bottom edge. */
    fun setFavourtHeight() {
        val host = parent as? ViewGroup ?: return
        favourHeight = host.height - 80 * density
    }

    fun addFavor() {
        val host = parent as? ViewGroup ?: return
        if (favourHeight <= 0f) setFavourtHeight()
        val startY = favourHeight - heartSize
        if (startY <= 0f) return
        val travel = startY / 2
        val startX = right - heartSize - 24 * density
        val phase = Random.nextFloat() * 2 * PI.toFloat()
        val heart = HeartDrawable(colors[Random.nextInt(colors.size)])
        host.overlay.add(heart)
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2400L + Random.nextLong(600)
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val f = it.animatedValue as Float
                val x = (startX + sin(f * 2 * PI.toFloat() + phase) * 20 * density).toInt()
                val y = (startY - f * travel).toInt()
                val size = (heartSize * (0.6f + 0.4f * minOf(1f, f * 4))).toInt()
                heart.setBounds(x, y, x + size, y + size)
                heart.alpha = ((1f - f) * 255).toInt()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    host.overlay.remove(heart)
                }
            })
            start()
        }
    }

    /** A filled heart that fits its bounds. */
    private class HeartDrawable(color: Int) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        private val path = Path()

        override fun draw(canvas: Canvas) {
            val b = bounds
            val w = b.width().toFloat()
            val h = b.height().toFloat()
            path.reset()
            path.moveTo(b.left + w / 2, b.top + h * 0.3f)
            path.cubicTo(b.left + w * 0.2f, b.top - h * 0.1f, b.left - w * 0.25f, b.top + h * 0.45f, b.left + w / 2, b.bottom.toFloat())
            path.cubicTo(b.right + w * 0.25f, b.top + h * 0.45f, b.right - w * 0.2f, b.top - h * 0.1f, b.left + w / 2, b.top + h * 0.3f)
            canvas.drawPath(path, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
            invalidateSelf()
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
            invalidateSelf()
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
