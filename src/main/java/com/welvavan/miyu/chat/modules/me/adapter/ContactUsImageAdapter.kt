/*
 * Draws each cell in code with an image, a × and a +, and shows or hides them by position. Picture
 * cells show the ×, while the extra last cell shows only the +. Picking hands its results to the
 * form's listener rather than to this adapter, and addAll caps whatever is added. Deleting edits
 * mDatas directly and then tells the form.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pizidea.imagepicker.bean.ImageItem
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.modules.workorder.IWorkOrderQA
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ToastUtils
import java.io.File
import kotlin.math.roundToInt

/**
 * The pictures picked for a ticket ([mDatas], nine at most), each with a × that removes it, then a + cell that
 * picks more (a + on it). Neither works while the form [qa] is sending; a removal tells the form to show its add button again
 * once none is left.
 */
class ContactUsImageAdapter(private val context: Context, private val qa: IWorkOrderQA) :
    RecyclerView.Adapter<ContactUsImageAdapter.ViewHolder>() {
    /**
     * Only picked pictures; the + cell is not stored here.
     */
    val mDatas = mutableListOf<ImageItem>()

    fun addAll(items: List<ImageItem>) {
        // Takes only what fits: with 7 held, adding 4 keeps the first 2, and at 9 nothing is
        // added.
        mDatas.addAll(items.take(MAX - mDatas.size))
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every cell is a fixed 76dp square. The image is 6dp smaller and centred, and the 20dp ×
        // sits at the top end over its corner.
        val side = 76f.getDp().roundToInt()
        val cell = FrameLayout(context).apply { layoutParams = ViewGroup.LayoutParams(side, side) }
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        cell.addView(image, FrameLayout.LayoutParams(side - 6f.getDp().roundToInt(), side - 6f.getDp().roundToInt(), Gravity.CENTER))
        val delete = TextView(context).apply {
            text = "×"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundResource(R.drawable.shape_radius_100_solid_maincolor)
        }
        cell.addView(delete, FrameLayout.LayoutParams(20f.getDp().roundToInt(), 20f.getDp().roundToInt(), Gravity.END))
        val add = TextView(context).apply {
            text = "+"
            textSize = 28f
            setTextColor(ContextCompat.getColor(context, R.color.mainColor))
        }
        cell.addView(add, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return ViewHolder(cell, image, delete, add)
    }

    /**
     * At 9 pictures the + cell disappears, so 9 pictures give 9 cells and 8 pictures also give 9.
     */
    override fun getItemCount() = if (mDatas.size < MAX) mDatas.size + 1 else mDatas.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The extra position is the + cell; it returns early so none of the picture setup below
        // applies.
        if (position == mDatas.size) {
            holder.image.setImageDrawable(null)
            holder.image.setBackgroundResource(R.drawable.shape_radius_100_stroke_1_miancolor)
            holder.delete.visibility = android.view.View.GONE
            holder.add.visibility = android.view.View.VISIBLE
            holder.itemView.setOnClickListener {
                if (busy()) return@setOnClickListener
                AppHelper.pickPhotos(context, MAX - mDatas.size, true, false, qa.listener)
            }
            return
        }
        // Holders are recycled between the two kinds of cell, so the + cell's outline and click
        // handler are cleared here.
        holder.image.background = null
        ImageUtil.loadImage(holder.image, File(mDatas[position].path))
        holder.delete.visibility = android.view.View.VISIBLE
        holder.add.visibility = android.view.View.GONE
        holder.itemView.setOnClickListener(null)
        holder.delete.setOnClickListener {
            if (busy()) return@setOnClickListener
            // Read at click time, since earlier deletions shift positions.
            mDatas.removeAt(holder.bindingAdapterPosition)
            notifyDataSetChanged()
            // Called after every deletion; the form decides what to show from it.
            qa.updateImages()
        }
    }

    private fun busy(): Boolean {
        if (qa.isSending) ToastUtils.getInstance().showToast(context, "正在上传文件，不可重复操作")
        // The toast and the result come from the same flag, so a blocked tap always shows its
        // message.
        return qa.isSending
    }

    class ViewHolder(view: android.view.View, val image: ImageView, val delete: TextView, val add: TextView) : RecyclerView.ViewHolder(view)

    companion object {
        const val MAX = 9
    }
}
