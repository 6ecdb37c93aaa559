package com.welvavan.miyu.chat.customview

import android.content.Context
import android.util.AttributeSet
import com.welvavan.miyu.chat.model.ListAdBean

/** Banner with one ad per page, heightDp tall with corners rounded by radiusDp. */
class SingleBannerView(context: Context, attrs: AttributeSet?) : BannerView(context, attrs) {

    fun initView(list: List<ListAdBean>?, heightDp: Int, radiusDp: Float) {
        val density = resources.displayMetrics.density
        layoutParams?.let {
            it.height = (heightDp * density).toInt()
            layoutParams = it
        }
        setCornerRadius(radiusDp * density)
        initView(list)
    }
}
