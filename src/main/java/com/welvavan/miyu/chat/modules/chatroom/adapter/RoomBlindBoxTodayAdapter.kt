/*
 * Shows one image per entry of today's blind-box items, filled through clear and addAll. Rows have
 * no click handling, and the image is the only thing bound.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.model.BlindBoxData
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.ItemBlindBoxTodayBinding

class RoomBlindBoxTodayAdapter(private val context: Context) : RecyclerView.Adapter<RoomBlindBoxTodayAdapter.ViewHolder>() {

    private val mDatas = mutableListOf<BlindBoxData.BlindBoxDataItem.BlindBoxTodayData>()

    class ViewHolder(itemBinding: ItemBlindBoxTodayBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding: ItemBlindBoxTodayBinding = itemBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = ItemBlindBoxTodayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    /**
     * A null list is ignored with no refresh; items are appended, so a caller replacing the list
     * calls clear first.
     */
    fun addAll(list: List<BlindBoxData.BlindBoxDataItem.BlindBoxTodayData>?) {
        if (list != null) {
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDatas[position]
        // Only pic is bound; other fields of the entry aren't shown.
        ImageUtil.loadImage(holder.binding.itemImage, data.pic)
    }
}
