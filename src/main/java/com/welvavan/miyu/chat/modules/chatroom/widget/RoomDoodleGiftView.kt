package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.model.GiftLogData
import com.welvavan.miyu.chat.utils.ImageUtil

/**
 * A doodle gift in the room page: the gift's picture at each point of the drawn strokes (x and y as fractions of the
 * view's size, so every screen draws it alike), with who gave it to whom; it fades out after a few seconds.
 */
open class RoomDoodleGiftView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /** The strokes, each a list of points. */
    val strokes = mutableListOf<MutableList<GiftLogData.Data.GiftLog.DoodleData>>()
    var text: String? = null
    private var picture: Bitmap? = null
    private var pictureRequest = 0
    private val size = resources.displayMetrics.density * 28
    private val dot = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.mainColor) }
    private val label = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = resources.displayMetrics.density * 14
        setShadowLayer(2f, 0f, 0f, Color.BLACK)
    }
    private val hide = Runnable { animate().alpha(0f).withEndAction { visibility = GONE }.start() }

    /** Draws the gift's picture [pic] at the points from now on. */
    fun setPicture(pic: String?) {
        picture = null
        val request = ++pictureRequest
        ImageUtil.loadImageBitmap(context, pic) {
            if (request == pictureRequest) {
                picture = it
                invalidate()
            }
        }
    }

    /** Shows the doodle of [giftModel] for three seconds. */
    fun show(giftModel: GiftLogData) {
        val log = giftModel.data?.gift_log ?: return
        strokes.clear()
        log.doodle?.forEach { strokes.add(it.toMutableList()) }
        text = "${giftModel.data.user?.nickname} 送给 ${giftModel.data.to_user?.nickname} ${log.name}x${log.number}"
        setPicture(log.pic)
        removeCallbacks(hide)
        animate().cancel()
        alpha = 1f
        visibility = VISIBLE
        invalidate()
        postDelayed(hide, 3000)
    }

    val pointCount: Int get() = strokes.sumOf { it.size }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = size / 2
        for (stroke in strokes) for (p in stroke) {
            val x = (p.x ?: 0f) * width
            val y = (p.y ?: 0f) * height
            val bitmap = picture
            if (bitmap != null) canvas.drawBitmap(bitmap, null, RectF(x - half, y - half, x + half, y + half), null)
            else canvas.drawCircle(x, y, half / 2, dot)
        }
        text?.let { canvas.drawText(it, label.textSize, label.textSize * 1.5f, label) }
    }
}
