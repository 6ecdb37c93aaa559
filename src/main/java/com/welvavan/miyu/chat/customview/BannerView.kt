package com.welvavan.miyu.chat.customview

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import coil.load
import com.welvavan.miyu.chat.model.ListAdBean
import com.welvavan.miyu.chat.modules.live.adhelper.ADHelper

/**
 * Ad banner: each page shows one ad, or one row of ads side by side; pages turn every few seconds between
 * startBanner() and stopBanner(). A tap runs the ad's action through ADHelper.
 */
open class BannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val pager = ViewPager(context)
    private var pages: List<List<ListAdBean>> = emptyList()
    private var running = false
    private val turn = object : Runnable {
        override fun run() {
            if (pages.size > 1) pager.currentItem = (pager.currentItem + 1) % pages.size
            postDelayed(this, INTERVAL)
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** One ad per page. */
    fun initView(list: List<ListAdBean>?) = showPages(list?.map { listOf(it) })

    /** One row of ads per page. */
    @JvmName("initRows")
    fun initView(list: List<List<ListAdBean>>?) = showPages(list)

    private fun showPages(list: List<List<ListAdBean>>?) {
        pages = list ?: emptyList()
        visibility = if (pages.isEmpty()) View.GONE else View.VISIBLE
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val row = LinearLayout(context)
                for (ad in pages[position]) {
                    val image = ImageView(context)
                    image.scaleType = ImageView.ScaleType.CENTER_CROP
                    image.load(ad.pic)
                    image.setOnClickListener { ad.custom?.let { ADHelper.getInstance().setClick(context, it) } }
                    row.addView(image, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
                }
                container.addView(row)
                return row
            }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        if (running) startBanner()
    }

    fun startBanner() {
        running = true
        removeCallbacks(turn)
        postDelayed(turn, INTERVAL)
    }

    fun stopBanner() {
        running = false
        removeCallbacks(turn)
    }

    /** Rounds the banner's corners by radius px. */
    protected fun setCornerRadius(radius: Float) {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
        clipToOutline = radius > 0
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(turn)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val INTERVAL = 3000L
    }
}
