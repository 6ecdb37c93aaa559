/*
 * Keeps a grid of up to four photos, with cells built in code as either an image or a trailing +
 * cell. Picking appends the photos at once and sets the upload state, which hides the + cell and
 * blocks removals. The upload callback then swaps each photo for its uploaded item or drops it,
 * and restores the state. paths and mDatas must change together so their positions stay aligned.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pizidea.imagepicker.bean.ImageItem
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.modules.me.BindAnchorActivity
import com.welvavan.miyu.chat.utils.ImageUtil
import kotlin.math.roundToInt

/**
 * One grid of screenshots on the bind-anchor form. The last cell picks more photos, which are
 * uploaded at once through [BindAnchorActivity.upLoadImages]; [mDatas] then holds the uploaded
 * items whose names are submitted. Tapping a photo removes it.
 */
class BindAnchorAdapter(private val activity: BindAnchorActivity) :
    RecyclerView.Adapter<BindAnchorAdapter.ViewHolder>() {

    /**
     * UPLOADING lasts from upload until its callback; canAdd and the tap handler both test it.
     */
    enum class UpLoad { UPLOADING, COMPLETE }

    val mDatas: MutableList<ImageItem?> = ArrayList()

    // Local paths shown in the grid, index-aligned with mDatas.
    private val paths: MutableList<String?> = ArrayList()
    private var upLoad = UpLoad.COMPLETE

    fun getUpLoad(): UpLoad = upLoad

    /**
     * False while uploading, or once four items are held.
     */
    private fun canAdd() = upLoad == UpLoad.COMPLETE && mDatas.size < MAX_COUNT

    /**
     * The + cell is one extra position at the end: 2 photos give 3 cells, 4 photos give 4, and 2
     * photos mid-upload give 2.
     */
    override fun getItemCount(): Int = mDatas.size + if (canAdd()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // A quarter of the grid's width. Before the parent is measured its width is 0, so 80dp is
        // used instead.
        val size = (parent.width / 4).takeIf { it > 0 } ?: 80f.getDp().roundToInt()
        val cell = FrameLayout(activity).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
            val pad = 4f.getDp().roundToInt()
            setPadding(pad, pad, pad, pad)
        }
        val image = ImageView(activity).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val add = TextView(activity).apply {
            text = "+"
            textSize = 28f
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#8A8FA8"))
            setBackgroundColor(Color.parseColor("#F2F3F7"))
        }
        cell.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        cell.addView(add, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return ViewHolder(cell, image, add)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position >= mDatas.size) {
            holder.add.visibility = View.VISIBLE
            holder.image.setImageDrawable(null)
            holder.itemView.setOnClickListener { pick() }
        } else {
            holder.add.visibility = View.GONE
            ImageUtil.loadImage(holder.image, "file://${paths[position]}")
            holder.itemView.setOnClickListener {
                // Read at tap time, since earlier removals shift positions after binding.
                val index = holder.bindingAdapterPosition
                if (upLoad == UpLoad.COMPLETE && index in mDatas.indices) {
                    mDatas.removeAt(index)
                    paths.removeAt(index)
                    notifyDataSetChanged()
                }
            }
        }
    }

    private fun pick() {
        if (!canAdd()) return
        // Asks for no more than the free slots, e.g. 3 when one photo is held.
        AppHelper.pickPhotos(activity, MAX_COUNT - mDatas.size, true, false) { resultItems: List<ImageItem>, _ ->
            if (resultItems.isNotEmpty() && canAdd()) {
                // Checked again because the state may have changed while the picker was open, and
                // capped again for the same reason.
                upload(resultItems.take(MAX_COUNT - mDatas.size))
            }
        }
    }

    private fun upload(picked: List<ImageItem>) {
        // Index of the first picked photo, which the callback uses to find it again. Removals are
        // blocked until then, so the index stays valid.
        val start = mDatas.size
        mDatas.addAll(picked)
        picked.mapTo(paths) { it.path }
        upLoad = UpLoad.UPLOADING
        notifyDataSetChanged()
        activity.upLoadImages(picked) { uploaded ->
            activity.runOnUiThread {
                // Each picked photo is replaced by its uploaded item; photos that did not come
                // back are dropped.
                val done = uploaded ?: emptyList()
                // Walks backwards so a removal does not shift items still to visit. With start 1,
                // three picked and uploaded [a, null]: i=2 has no result and is dropped, i=1 is
                // null and dropped, and i=0 becomes a, leaving two items.
                for (i in picked.indices.reversed()) {
                    if (i < done.size && done[i] != null) {
                        mDatas[start + i] = done[i]
                    } else {
                        mDatas.removeAt(start + i)
                        paths.removeAt(start + i)
                    }
                }
                upLoad = UpLoad.COMPLETE
                notifyDataSetChanged()
            }
        }
    }

    class ViewHolder(root: FrameLayout, val image: ImageView, val add: TextView) :
        RecyclerView.ViewHolder(root)

    companion object {
        private const val MAX_COUNT = 4
    }
}
