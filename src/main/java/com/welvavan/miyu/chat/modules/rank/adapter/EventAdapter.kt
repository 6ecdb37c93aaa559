/*
 * Builds each event row in code rather than from a layout: a vertical LinearLayout holding a 120dp
 * picture, a white title and a grey time line. The ViewHolder keeps these views for binding. Rows
 * come from mDatas, which clear empties and addAll extends, and both redraw the whole list.
 */
package com.welvavan.miyu.chat.modules.rank.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.customview.webview.MyWebView
import com.welvavan.miyu.chat.ext.getDp
import com.welvavan.miyu.chat.model.EventListData
import com.welvavan.miyu.chat.utils.ImageUtil
import kotlin.math.roundToInt

/**
 * The event list: each event's picture above its title and time, on the dark event page. A tap
 * opens the event's page.
 */
class EventAdapter(private val context: Context) : RecyclerView.Adapter<EventAdapter.ViewHolder>() {

    private val mDatas: MutableList<EventListData.EventBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // 12dp of padding on the top and sides and none below, so consecutive rows are separated
        // by a single 12dp gap; the title gets half of it above.
        val pad = 12f.getDp().roundToInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, 0)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val image = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // The dark fill shows behind the picture while it loads, or when the event has none.
            setBackgroundColor(Color.parseColor("#FF22253A"))
        }
        root.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120f.getDp().roundToInt()))
        val title = TextView(context).apply {
            textSize = 15f
            setTextColor(Color.WHITE)
            setPadding(0, pad / 2, 0, 0)
        }
        root.addView(title)
        val time = TextView(context).apply {
            textSize = 12f
            setTextColor(Color.parseColor("#FF586181"))
        }
        root.addView(time)
        return ViewHolder(root, image, title, time)
    }

    override fun getItemCount(): Int = mDatas.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDatas[position]
        holder.title.text = item.title
        holder.time.text = item.time_text
        ImageUtil.loadImage(holder.image, item.pic)
        // The listener is set again on every bind, so a recycled row opens the event now bound to
        // it and not the one it showed before.
        holder.itemView.setOnClickListener {
            MyWebView.getInstance().setTitle(item.title).setUrl(item.link).show(context)
        }
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    /** Appends a page; a null list is ignored. */
    fun addAll(list: List<EventListData.EventBean>?) {
        if (list != null) {
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }

    class ViewHolder(root: LinearLayout, val image: ImageView, val title: TextView, val time: TextView) :
        RecyclerView.ViewHolder(root)
}
