/*
 * Shows a list of wish gift records, one row per record, with an image loaded from the record's
 * picture and a quantity label coloured by the record's state. Callers replace the whole list
 * through addAll, which clears and refills the backing list and then refreshes the RecyclerView;
 * clear only empties it.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.model.WishSendGiftListData
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.ItemRoomWishRecord3Binding

class RoomWishRecord3Adapter(private val context:Context) : RecyclerView.Adapter<RoomWishRecord3Adapter.ViewHolder>() {

    private val mDatas = mutableListOf<WishSendGiftListData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemRoomWishRecord3Binding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = mDatas.size

    fun clear() {
        if (mDatas.isNotEmpty()) {
            mDatas.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Returns early for a null list or for one equal element by element to the current contents,
     * so repeating an identical update causes no redraw.
     */
    fun addAll(list: List<WishSendGiftListData>?) {
        if (list == null || mDatas == list) {
            return
        }
        clear()
        mDatas.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDatas[position]
        ImageUtil.loadImage(holder.binding.image, data.pic)
        // A record with number 3 shows "x3"; state 1 gets the main colour and any other state gets
        // the dimmer one.
        holder.binding.text.text = "x"+data.number
        if (data.state==1){
            holder.binding.text.setTextColor(context.resources.getColor(R.color.mainColor))
        } else {
            holder.binding.text.setTextColor(context.resources.getColor(R.color.black30))
        }
    }

    class ViewHolder(val binding: ItemRoomWishRecord3Binding) : RecyclerView.ViewHolder(binding.root)

}
