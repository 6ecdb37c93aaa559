package com.welvavan.miyu.chat.modules.rank.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.utils.ImageUtil
import kotlin.math.roundToInt

/**
 * The event list: each event's picture above its title, read through the item's JSON fields
 * image and title.
 */
class EventAdapter(private val context: Context) : RecyclerView.Adapter<EventAdapter.ViewHolder>() {

    private val mDatas: MutableList<JSONObject> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val pad = 12f.getDp().roundToInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, 0)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        root.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120f.getDp().roundToInt()))
        val title = TextView(context).apply {
            textSize = 15f
            setTextColor(Color.WHITE)
            setPadding(0, pad / 2, 0, 0)
        }
        root.addView(title)
        return ViewHolder(root, image, title)
    }

    override fun getItemCount(): Int = mDatas.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDatas[position]
        holder.title.text = item.getString("title")
        ImageUtil.loadImage(holder.image, item.getString("image"))
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    /** Appends a page; a null list is ignored. */
    fun addAll(list: Collection<Any?>?) {
        if (list != null) {
            list.mapNotNullTo(mDatas) { JSON.toJSON(it) as? JSONObject }
            notifyDataSetChanged()
        }
    }

    class ViewHolder(root: LinearLayout, val image: ImageView, val title: TextView) :
        RecyclerView.ViewHolder(root)
}
