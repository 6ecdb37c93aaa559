package com.welvavan.miyu.chat.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** ViewPager whose swiping can be switched off; pages can still be set in code. */
class NoScrollViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var scrollOff = false

    fun setNoScroll(noScroll: Boolean) {
        scrollOff = noScroll
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = !scrollOff && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = !scrollOff && super.onTouchEvent(ev)
}
