package com.welvavan.miyu.chat.modules.chatroom.widget

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.welvavan.miyu.chat.customview.BaseFragmentDialog

/**
 * Drawing board for a doodle gift: the user draws a path that the gift in arguments
 * "mDoodlePaint" is laid along, for "to_uid" in room "roomid".
 */
class RoomDoodleDialog : BaseFragmentDialog() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DoodleBoard(inflater)

    @SuppressLint("ViewConstructor")
    private class DoodleBoard(inflater: LayoutInflater) : View(inflater.context) {
        private val path = Path()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 8f; color = 0xFFFFFFFF.toInt() }

        override fun onDraw(canvas: Canvas) = canvas.drawPath(path, paint)

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
                MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
            }
            invalidate()
            return true
        }
    }
}
