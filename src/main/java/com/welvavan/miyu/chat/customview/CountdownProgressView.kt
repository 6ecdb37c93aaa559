/*
 * Draws a ring that fills clockwise from 12 o'clock as a timed progress runs from 0 to 100. start
 * posts a tick every STEP ms. Each tick works out progress from the time elapsed since startedAt,
 * redraws and reports to the listener. At 100 the ticks stop. stop pauses the ring, and a later
 * start carries on from the current progress.
 */
package com.welvavan.miyu.chat.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills from 0 to 100 over [setTimeMillis] once started; the listener hears each step (the recorder's
 * 30-second limit on the voice-signature screen).
 */
class CountdownProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    fun interface OnCountdownProgressListener {
        fun onProgress(what: Int, progress: Int)
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
        color = Color.parseColor("#FF3758")
    }
    private val oval = RectF()
    private var progress = 0
    /**
     * Default duration when setTimeMillis is never called.
     */
    private var timeMillis = 30_000L
    private var startedAt = 0L
    private var what = 0
    private var listener: OnCountdownProgressListener? = null
    private val tick = object : Runnable {
        override fun run() {
            // Progress comes from elapsed time, not from the count of ticks, so late ticks don't
            // slow the ring: 15,000 ms into 30,000 gives 50.
            setProgress(((SystemClock.uptimeMillis() - startedAt) * 100 / timeMillis).toInt().coerceAtMost(100))
            listener?.onProgress(what, progress)
            // Reposts itself until 100 is reached, then removes any pending tick.
            if (progress < 100) postDelayed(this, STEP) else stop()
        }
    }

    fun setCountdownProgressListener(what: Int, listener: OnCountdownProgressListener) {
        this.what = what
        this.listener = listener
    }

    fun setTimeMillis(timeMillis: Long) {
        // A floor of 1 ms keeps the division in tick from dividing by zero.
        this.timeMillis = timeMillis.coerceAtLeast(1)
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    fun start() {
        // Clears any pending tick so a second start doesn't run two tick loops.
        stop()
        // Back-dates the start by the share already done, so progress 40 of 30,000 ms moves
        // startedAt 12,000 ms earlier and the ring resumes at 40.
        startedAt = SystemClock.uptimeMillis() - progress * timeMillis / 100
        postDelayed(tick, STEP)
    }

    fun stop() {
        removeCallbacks(tick)
    }

    fun resetProgress() {
        setProgress(0)
    }

    override fun onDetachedFromWindow() {
        // Drops the pending tick so it doesn't keep running after the view leaves the window.
        stop()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Insets by half the stroke so the ring's outer edge stays inside the view.
        val inset = paint.strokeWidth / 2
        oval.set(inset, inset, width - inset, height - inset)
        // Each percent is 3.6 degrees, so 100 draws a full 360-degree circle.
        canvas.drawArc(oval, -90f, progress * 3.6f, false, paint)
    }

    private companion object {
        const val STEP = 100L
    }
}
