package com.welvavan.miyu.chat.modules.live.adhelper

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bigkoo.convenientbanner.holder.Holder
import com.welvavan.miyu.chat.utils.ImageUtil

/** The holder of one ad banner page, made by ADHelper's page creator: the ad's image, filling the page. */
class LocalImageHolderView : Holder<String> {
    private lateinit var imageView: ImageView

    override fun createView(context: Context): View {
        imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return imageView
    }

    override fun UpdateUI(context: Context, position: Int, data: String?) {
        ImageUtil.loadImage(imageView, data)
    }
}
