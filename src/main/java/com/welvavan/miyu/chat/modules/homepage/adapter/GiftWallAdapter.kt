/*
 * Shows gift rows, each with an image, a name and a count, in a grid. The home page and the gift
 * wall dialog each own an instance, and each fills it with setData from its own gift answer; the
 * adapter does no requests itself.
 */
package com.welvavan.miyu.chat.modules.homepage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.model.HomepageGiftData
import com.welvavan.miyu.chat.utils.ImageUtil

/**
 * The gifts a user received (user/homepage-gift): image, name and how many.
 */
class GiftWallAdapter : RecyclerView.Adapter<GiftWallAdapter.ViewHolder>() {

    /**
     * The adapter's own copy of the rows; setData copies into it and does not keep the caller's
     * list.
     */
    private val mDatas: MutableList<HomepageGiftData.GiftBean> = ArrayList()

    /** Replaces the rows; null keeps them. */
    fun setData(list: List<HomepageGiftData.GiftBean>?) {
        // A null list leaves the current rows and does not notify.
        if (list != null) {
            mDatas.clear()
            mDatas.addAll(list)
            // The whole list is redrawn, with no per-row change events.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_gift_wall, parent, false))

    override fun getItemCount() = mDatas.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDatas[position]
        ImageUtil.loadImage(holder.image, bean.image)
        holder.name.text = bean.name
        // For example a number of 3 shows "x3".
        holder.number.text = "x${bean.number}"
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.item_image)
        val name: TextView = view.findViewById(R.id.item_name)
        val number: TextView = view.findViewById(R.id.item_number)
    }
}
