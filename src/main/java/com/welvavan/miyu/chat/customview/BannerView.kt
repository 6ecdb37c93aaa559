package com.welvavan.miyu.chat.customview

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.welvavan.miyu.chat.model.ListAdBean
import com.welvavan.miyu.chat.modules.live.adhelper.ADHelper
import com.welvavan.miyu.chat.utils.ImageUtil

/**
 * Ad banner: each page shows one ad (ADHelper's banner of ad images), or one row of ads side by side; pages turn
 * every few seconds between startBanner() and stopBanner(). A tap runs the ad's action through ADHelper.
 */
open class BannerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val banner = ConvenientBanner<Any?>(context)
    private var running = false

    init {
        addView(banner, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** One ad per page. */
    fun initView(list: List<ListAdBean>?) {
        val ads = ArrayList(list.orEmpty())
        visibility = if (ads.isEmpty()) View.GONE else View.VISIBLE
        ADHelper.getInstance().getBanner(banner, context, ads, ArrayList(ads.map { it.pic }))
        if (running) startBanner()
    }

    /** One row of ads per page. */
    @JvmName("initRows")
    fun initView(list: List<List<ListAdBean>>?) {
        visibility = if (list.isNullOrEmpty()) View.GONE else View.VISIBLE
        banner.setPages(CBViewHolderCreator { RowHolder() }, list.orEmpty())
        if (running) startBanner()
    }

    fun startBanner() {
        running = true
        banner.startTurning(INTERVAL)
    }

    fun stopBanner() {
        running = false
        banner.stopTurning()
    }

    /** Rounds the banner's corners by radius px. */
    protected fun setCornerRadius(radius: Float) {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
        clipToOutline = radius > 0
    }

    /** A page of ads side by side, each running its own action. */
    private class RowHolder : Holder<List<ListAdBean>> {
        private lateinit var row: LinearLayout

        override fun createView(context: Context): View = LinearLayout(context).also { row = it }

        override fun UpdateUI(context: Context, position: Int, data: List<ListAdBean>) {
            row.removeAllViews()
            for (ad in data) {
                val image = ImageView(context)
                image.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageUtil.loadImage(image, ad.pic)
                image.setOnClickListener { ad.custom?.let { ADHelper.getInstance().setClick(context, it) } }
                row.addView(image, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            }
        }
    }

    private companion object {
        const val INTERVAL = 3000L
    }
}
