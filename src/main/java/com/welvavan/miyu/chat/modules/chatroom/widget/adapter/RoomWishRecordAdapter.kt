/*
 * Shows a row of images, one per integer code, and picks a fixed drawable for each code from 1 to
 * 8. addAll replaces the list as a whole, and the item count is capped at 30, so only the first 30
 * codes are ever bound.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.databinding.ItemRoomWishRecordBinding

class RoomWishRecordAdapter(private val context:Context) : RecyclerView.Adapter<RoomWishRecordAdapter.ViewHolder>() {

    private val mDatas = mutableListOf<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemRoomWishRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    // Shows at most 30 records
    override fun getItemCount(): Int = if (mDatas.size<=30) mDatas.size else 30

    fun clear() {
        if (mDatas.isNotEmpty()) {
            mDatas.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * A null list, or one holding the same codes in the same order, returns early. Otherwise
     * clear() empties the list and notifies only if it held anything, then the new codes are
     * copied in and a second full refresh follows.
     */
    fun addAll(list: List<Int>?) {
        if (list == null || mDatas == list) {
            return
        }
        clear()
        mDatas.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // For example, codes [3, 1] bind xingyun_text and then zhihui_text; a code outside 1 to 8
        // matches no branch and sets no image.
        when (mDatas[position]) {
            1 -> {
                holder.binding.image.setImageResource(R.drawable.zhihui_text)
            }

            2 -> {
                holder.binding.image.setImageResource(R.drawable.aiqing_text)
            }

            3 -> {
                holder.binding.image.setImageResource(R.drawable.xingyun_text)
            }

            4 -> {
                holder.binding.image.setImageResource(R.drawable.ziyou_text)
            }

            5 -> {
                holder.binding.image.setImageResource(R.drawable.shengli_text)
            }

            6 -> {
                holder.binding.image.setImageResource(R.drawable.zhengyi_text)
            }

            7 -> {
                holder.binding.image.setImageResource(R.drawable.xiwang_text)
            }

            8 -> {
                holder.binding.image.setImageResource(R.drawable.mingyun_text)
            }
        }
    }

    class ViewHolder(val binding: ItemRoomWishRecordBinding) : RecyclerView.ViewHolder(binding.root)
}
