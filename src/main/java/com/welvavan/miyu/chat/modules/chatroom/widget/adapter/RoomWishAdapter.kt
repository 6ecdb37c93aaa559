/*
 * Shows wish gifts as a row of WebP images. Tapping a row passes that wish's gift_id to
 * EventBusUtils.clickWishGift. addAll replaces the contents unless the new list holds equal
 * elements, and clear skips its redraw when the list is already empty.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.model.Wish
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.ItemRoomWishBinding

class RoomWishAdapter(private val context: Context):RecyclerView.Adapter<RoomWishAdapter.ViewHolder>()
{
    private val mDatas = ArrayList<Wish>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        return ViewHolder(ItemRoomWishBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun getItemCount(): Int
    {
        return mDatas.size
    }

    class ViewHolder(val binding: ItemRoomWishBinding):RecyclerView.ViewHolder(binding.root)
    fun clear()
    {
        if (mDatas.isNotEmpty())
        {
            mDatas.clear()
            notifyDataSetChanged()
        }
    }

    fun addAll(list: List<Wish>?)
    {
        // A null list, or one equal element by element to the current contents, is ignored. Any
        // other list replaces everything.
        if (list != null&&mDatas!=list)
        {
            clear()
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }



    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        ImageUtil.setWebp(holder.binding.image,mDatas[position].pic)
        // The click reads the wish at the position captured during binding.
        holder.binding.root.setOnClickListener()
        {
            EventBusUtils.clickWishGift(mDatas[position].gift_id)
        }
    }

}
