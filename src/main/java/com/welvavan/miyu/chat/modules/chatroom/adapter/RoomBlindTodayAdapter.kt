/*
 * Shows today's blind-box items with each row's image, rate text on a rounded badge, name and
 * price. The same BlindBoxTodayData entries are used here, and this adapter shows more of their
 * fields. The list is filled through clear and addAll, and rows have no click handling.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.model.BlindBoxData
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.ItemRoomBlindTodayBinding

class RoomBlindTodayAdapter(private val context: Context) : RecyclerView.Adapter<RoomBlindTodayAdapter.ViewHolder>() {

    private val mDatas = mutableListOf<BlindBoxData.BlindBoxDataItem.BlindBoxTodayData>()

    class ViewHolder(itemBinding: ItemRoomBlindTodayBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding: ItemRoomBlindTodayBinding = itemBinding

        init {
            // Built once per ViewHolder, not per bind, so the badge stays on recycled rows without
            // being rebuilt.
            itemBinding.rate.background = ImageUtil.createRadiusBackground("FF3758", 6f, 6f, 6f)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = ItemRoomBlindTodayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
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
        ImageUtil.loadImage(holder.binding.image, data.pic)
        holder.binding.rate.text = data.rate_text
        holder.binding.name.text = data.name
        // The coin_price string is used as a format with view_price as its only argument, so its
        // placeholder must accept that value's type or formatting throws at bind.
        holder.binding.price.text = String.format(context.resources.getString(R.string.coin_price), data.view_price)
    }
}
