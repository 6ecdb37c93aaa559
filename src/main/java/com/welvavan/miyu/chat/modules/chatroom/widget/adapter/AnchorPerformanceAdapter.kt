/*
 * Lists SkillListData rows as padded TextViews, one row per performance showing its name and price
 * through the performance_row string, and passes taps to the owning fragment's sendGift. The rows
 * exist only in mDatas. Both clear and addAll change it and then redraw every row, and addAll
 * appends, so replacing a page means calling clear first.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.model.SkillListData
import com.welvavan.miyu.chat.modules.me.fragment.AnchorPerformanceFragment

/** The anchor's performances (skills); a tap sends the performance's gift to ask for it. */
class AnchorPerformanceAdapter(context: Context, private val fragment: AnchorPerformanceFragment) :
    RecyclerView.Adapter<AnchorPerformanceAdapter.ViewHolder>() {
    /**
     * Rows in display order; addAll drops null entries, so binding never meets a null item.
     */
    private val mDatas = mutableListOf<SkillListData>()

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) })

    override fun getItemCount(): Int = mDatas.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDatas[position]
        holder.text.text = holder.text.context.getString(R.string.performance_row, item.name, item.price)
        // A null gift_id or id is sent as an empty string, so sendGift always gets two non-null
        // arguments.
        holder.text.setOnClickListener { fragment.sendGift(item.gift_id ?: "", item.id ?: "") }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(list: List<SkillListData?>?) {
        // filterNotNullTo appends only the non-null entries; a null list adds nothing, but the
        // full redraw below still runs.
        list?.filterNotNullTo(mDatas)
        notifyDataSetChanged()
    }
}
