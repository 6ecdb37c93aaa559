/*
 * Shows a single-choice list of games and keeps the chosen row index in select. The caller loads
 * rows through addAll, passing the id to preselect, and reads the choice back through getId.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welvavan.miyu.R
import com.welvavan.miyu.chat.model.GameAddListData
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.ItemAddGameSelectBinding

class RoomGameSelectAdapter(private val context: Context) : RecyclerView.Adapter<RoomGameSelectAdapter.ViewHolder>() {

    private val mDatas: MutableList<GameAddListData.ListBean> = ArrayList()
    /**
     * Starts at 0, so the first row is selected when no id matches.
     */
    private var select: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAddGameSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = mDatas.size

    fun addAll(list: List<GameAddListData.ListBean>?, id: Long) {
        if (list != null) {
            list.withIndex().forEach {
                // Ids are compared as Longs; if several entries match, the last one is selected.
                if (it.value.id.toLong() == id) {
                    select = it.index
                }
            }
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }

    fun getId(): String? {
        // Guards the empty list: with no rows, select 0 is not below itemCount, so null is
        // returned.
        return if (select < itemCount) mDatas[select].id else null
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDatas[position]

        ImageUtil.loadImage(holder.binding.itemIcon, bean.icon)
        holder.binding.itemName.text = bean.name
        holder.binding.itemSelected.visibility = if (select == position) View.VISIBLE else View.GONE
        // The text colour is set on every bind so that a recycled row drops its earlier highlight.
        holder.binding.itemName.setTextColor(context.resources.getColor(if (select == position) R.color.mainColor else R.color.black))

        //点击选中
        holder.itemView.setOnClickListener {
            select = position
            // A full refresh is used so that the row losing the selection and the row gaining it
            // are both redrawn.
            notifyDataSetChanged()
        }
    }

    class ViewHolder(itemBinding: ItemAddGameSelectBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding = itemBinding
    }
}
