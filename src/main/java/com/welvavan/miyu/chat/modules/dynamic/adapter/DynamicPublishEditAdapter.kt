/*
 * Holds a list of DynamicItem and shows each as a square, center-cropped image loaded from its
 * local path. The list changes only through clear and addData, and each redraws every cell.
 */
package com.welvavan.miyu.chat.modules.dynamic.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.modules.dynamic.bean.DynamicItem
import com.welvavan.miyu.chat.utils.ImageUtil
import java.io.File
import kotlin.math.roundToInt

/**
 * Thumbnails of the photos or video chosen for the dynamic being written.
 */
class DynamicPublishEditAdapter(private val activity: FragmentActivity) :
    RecyclerView.Adapter<DynamicPublishEditAdapter.ViewHolder>() {

    private val mDatas: MutableList<DynamicItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // 100 dp rounded to pixels is used for both sides, and with 4 dp of margin on each side a
        // cell takes about 108 dp of the row.
        val size = 100f.getDp().roundToInt()
        val image = ImageView(activity).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            layoutParams = RecyclerView.LayoutParams(size, size).apply {
                val margin = 4f.getDp().roundToInt()
                setMargins(margin, margin, margin, margin)
            }
        }
        return ViewHolder(image)
    }

    override fun getItemCount(): Int = mDatas.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The path is read as a local file, not a URL.
        ImageUtil.loadImage(holder.image, File(mDatas[position].path))
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    fun addData(list: List<DynamicItem>) {
        mDatas.addAll(list)
        notifyDataSetChanged()
    }

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
