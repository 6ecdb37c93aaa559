/*
 * Shows recommended phrases as one checkbox row each and passes the text of a tapped row to an
 * optional PreformRecommendClick listener. Callers add phrases with addAll, which appends to the
 * current list, and remove them all with clear. Both methods redraw the whole list.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.databinding.ItemRecommendBinding

class RoomRecommendAdapter(private val context: Context):RecyclerView.Adapter<RoomRecommendAdapter.ViewHolder>()
{
    /**
     * Callback that receives the exact text of the tapped row.
     */
    interface PreformRecommendClick
    {
        fun RecommendClick(recommend: String)
    }

    private val mDatas = ArrayList<String>()

    // 记录用户点击了推荐的话
    private var mPreformRecommendClick:PreformRecommendClick?=null
    /**
     * Replaces any earlier listener. Passing null makes taps do nothing.
     */
    fun setmPreformRecommendClick(preformRecommendClick: PreformRecommendClick?)
    {
        mPreformRecommendClick=preformRecommendClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        return ViewHolder(ItemRecommendBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun getItemCount(): Int
    {
        return mDatas.size
    }

    class ViewHolder(val binding: ItemRecommendBinding):RecyclerView.ViewHolder(binding.root)
    fun clear()
    {
        mDatas.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends without removing duplicates. A null list is ignored and causes no redraw.
     */
    fun addAll(list: List<String>?)
    {
        if (list != null)
        {
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }




    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        holder.binding.itemCheckbox.text=mDatas[position]
        // The click reads the item at the position captured at bind time, so tapping row 2 sends
        // mDatas[2].
        holder.binding.itemCheckbox.setOnClickListener()
        {
            mPreformRecommendClick?.RecommendClick(mDatas[position])
        }
    }


}
