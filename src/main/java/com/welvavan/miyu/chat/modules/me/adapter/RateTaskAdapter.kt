/*
 * Lists task progress rows in a RecyclerView. The caller fills the list through clear and addAll,
 * and each bound row shows a title, a rate text and a percent, the percent appearing both as text
 * and on a progress bar.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welvavan.miyu.chat.model.RateTaskListBean
import com.welvavan.miyu.databinding.ItemRateTaskBinding

import java.util.ArrayList

class RateTaskAdapter(private val context: Context) :
    RecyclerView.Adapter<RateTaskAdapter.ViewHolder>() {
    private val mDatas: MutableList<RateTaskListBean>

    fun clear() {
        mDatas.clear()
        this.notifyDataSetChanged()
    }

    /**
     * A null list is ignored. Otherwise the items are appended and the whole list is redrawn.
     */
    fun addAll(list: List<RateTaskListBean>?) {
        if (list != null) {
            mDatas.addAll(list)
            this.notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding: ItemRateTaskBinding =
            ItemRateTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.itemTitle.text = mDatas.get(position).title
        holder.binding.itemRate.text = mDatas.get(position).rate_text
        holder.binding.itemProgressText.text = mDatas.get(position).percent + "%"
        // percent is a string that is parsed as a double and truncated, so "66.7" appears as
        // "66.7%" beside a bar set to 66. A value that does not parse throws
        // NumberFormatException.
        holder.binding.itemProgress.setProgress(java.lang.Double.valueOf(mDatas.get(position).percent).toInt())
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    class ViewHolder(itemBinding: ItemRateTaskBinding) : RecyclerView.ViewHolder(itemBinding.getRoot()) {
        val binding: ItemRateTaskBinding

        init {
            binding = itemBinding
        }
    }

    init {
        this.mDatas = ArrayList<RateTaskListBean>()
    }
}
