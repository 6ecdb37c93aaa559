package com.welvavan.miyu.chat.im.Interface

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** Tap and long press on the items of [recyclerView], with the item's holder and position. */
abstract class OnItemTouchListener(private val recyclerView: RecyclerView) : RecyclerView.OnItemTouchListener {

    private val detector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            recyclerView.findChildViewUnder(e.x, e.y)?.let {
                val vh = recyclerView.getChildViewHolder(it)
                onItemClick(vh, vh.bindingAdapterPosition)
            }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            recyclerView.findChildViewUnder(e.x, e.y)?.let {
                val vh = recyclerView.getChildViewHolder(it)
                onLongItemClick(vh, vh.bindingAdapterPosition)
            }
        }
    })

    abstract fun onItemClick(vh: RecyclerView.ViewHolder?, position: Int)

    abstract fun onLongItemClick(vh: RecyclerView.ViewHolder?, position: Int)

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        detector.onTouchEvent(e)
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
