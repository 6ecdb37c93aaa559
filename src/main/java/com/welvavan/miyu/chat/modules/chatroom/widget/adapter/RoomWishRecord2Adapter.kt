/*
 * Shows wish history rows, each with a picture, a date and a nested horizontal list of the gifts
 * sent for that wish. Each ViewHolder builds its own RoomWishRecord3Adapter once, so a recycled
 * holder keeps and reuses its inner adapter. Binding hands that adapter the row's send_gift_List.
 * addAll appends only items not already present and announces just the newly added range.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.welvavan.miyu.chat.model.WishLogDataItem
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.ItemRoomWishRecord2Binding
import kotlin.math.abs

class RoomWishRecord2Adapter(private val context: Context):RecyclerView.Adapter<RoomWishRecord2Adapter.ViewHolder>()
{
    private val mDatas = ArrayList<WishLogDataItem>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        return ViewHolder(ItemRoomWishRecord2Binding.inflate(LayoutInflater.from(parent.context),parent,false),context)
    }

    override fun getItemCount(): Int
    {
        return mDatas.size
    }

    /**
     * Needs a Context to build the inner layout manager and adapter.
     */
    class ViewHolder(val binding: ItemRoomWishRecord2Binding,context: Context):RecyclerView.ViewHolder(binding.root)
    {
        init
        {

            // 初始化 RecyclerView
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            binding.itemRecyclerview.layoutManager = linearLayoutManager

            binding.itemRecyclerview.adapter =  RoomWishRecord3Adapter(context)

            //去除RecyclerView闪烁
            val itemAnimator = binding.itemRecyclerview.itemAnimator as SimpleItemAnimator?
            if (itemAnimator != null) {
                itemAnimator.supportsChangeAnimations = false
                itemAnimator.changeDuration = 0
            }

            binding.itemRecyclerview.setHasFixedSize(true)
        }
    }

    fun clear()
    {
        if (mDatas.isNotEmpty())
        {
            mDatas.clear()
            notifyDataSetChanged()
        }
    }

    fun addAll(list: List<WishLogDataItem>?)
    {
        val originCount = mDatas.size
        // Items already present (by equals) are skipped. For example, with 3 rows and an incoming
        // list of 4 where one is already present, the size becomes 6 and rows 3 to 5 are
        // announced.
        list?.let { it -> it.forEach { if (!mDatas.contains(it)) mDatas.add(it) } }
        // A null list, or one made only of known items, sends no notification.
        if (originCount != mDatas.size){
            notifyItemRangeInserted(originCount, abs(mDatas.size - originCount))
        }
    }



    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        val data = mDatas[position]

        // 加载图片
        ImageUtil.loadImage(holder.binding.image,data.wish_pic)

        // 加载日期
        holder.binding.intro.text=data.date

        // With no gifts the nested list is hidden. Its adapter keeps whatever it held before.
        if (data.send_gift_List.isNullOrEmpty())
        {
            holder.binding.itemRecyclerview.visibility=View.GONE
        }
        else
        {
            holder.binding.itemRecyclerview.visibility=View.VISIBLE
            // The safe cast yields null if another adapter is attached, in which case nothing is
            // added.
            val adapter = holder.binding.itemRecyclerview.adapter as? RoomWishRecord3Adapter
            adapter?.addAll(data.send_gift_List)
        }

    }

}
