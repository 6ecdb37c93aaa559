/*
 * Shows ChatListData rows in a RecyclerView, binding each one to ItemRoomChatListBinding and
 * filling the last-message text from NIMManger.getMessageSummary. Callers add rows with addAll,
 * which appends only rows not already present and reports just the inserted range, or empty the
 * list with clear.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welvavan.miyu.R
import com.welvavan.miyu.chat.db.model.ChatListData
import com.welvavan.miyu.chat.im.NIMManger
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.ItemRoomChatListBinding

class RoomChatListAdapter(private val context: Context): RecyclerView.Adapter<RoomChatListAdapter.ViewHolder>() {

    val mDatas: MutableList<ChatListData> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRoomChatListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDatas[position]
        // The top background needs both a positive sort and canSort; for example, sort 3 with
        // canSort false still gets the normal background.
        holder.itemView.setBackgroundResource(if (data.sort > 0 && data.canSort) R.drawable.conversation_item_top_click_bg else R.drawable.conversation_item_click_bg)
        holder.binding.data = data
        holder.binding.itemLastMessage.text = NIMManger.getMessageSummary(data)
    }

    override fun getItemCount(): Int = mDatas.size

    class ViewHolder(itemBinding: ItemRoomChatListBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding = itemBinding
        init {
            itemBinding.itemAvatarBg.background = ImageUtil.createCircleBackground(null, "FF3758", 1f)
        }
    }

    fun clear() {
        // When the list is already empty, no change is reported.
        if (mDatas.isNotEmpty()) {
            mDatas.clear()
            notifyDataSetChanged()
        }
    }

    fun addAll(list: List<ChatListData>) {
        val size = mDatas.size
        for (data in list) {
            // contains uses ChatListData equality, and each add is seen by the next check, so
            // duplicates inside list are skipped too.
            if (!mDatas.contains(data)) {
                mDatas.add(data)
            }
        }
        // Example: with 4 rows, a list of 3 where 1 is already present leaves 6 rows, giving
        // notifyItemRangeInserted(4, 2); if nothing new was added, nothing is reported.
        if (size != mDatas.size) {
            notifyItemRangeInserted(size, Math.abs(mDatas.size - size))
        }
    }
}
