package com.welvavan.miyu.chat.modules.index.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.welvavan.miyu.chat.model.LiveBannerData

/**
 * The announcement row among the live room cards: shows one announcement at a time, turning to the next every
 * few seconds between startAnn() and stopAnn().
 */
class IndexAnnView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private var list: List<LiveBannerData.AnnListBean> = emptyList()
    private var index = 0
    private val turn = object : Runnable {
        override fun run() {
            if (list.isNotEmpty()) {
                index = (index + 1) % list.size
                text = list[index].content
            }
            postDelayed(this, INTERVAL)
        }
    }

    fun init(annList: List<LiveBannerData.AnnListBean>) {
        list = ArrayList(annList)
        index = 0
        text = list.firstOrNull()?.content
        startAnn()
    }

    fun startAnn() {
        removeCallbacks(turn)
        if (list.size > 1) postDelayed(turn, INTERVAL)
    }

    fun stopAnn() = removeCallbacks(turn)

    override fun onDetachedFromWindow() {
        stopAnn()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val INTERVAL = 3000L
    }
}
