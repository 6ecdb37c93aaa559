/*
 * Binds a list of room users to rows of avatar and nickname, and a tap on a row opens that user's
 * card through RoomHelper. The adapter owns its backing list, and callers change it only through
 * clear, addAll and update. Each of these redraws the whole list with notifyDataSetChanged rather
 * than sending per-item notices.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.module.UserListData
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.RoomAudienceListItemBinding

/** The voice room's online audience avatars; a tap opens the user's card. */
class AudienceAdapter(context: Context) : RecyclerView.Adapter<AudienceAdapter.ViewHolder>() {
    private val mDatas = mutableListOf<UserListData.UserListBean>()

    class ViewHolder(val binding: RoomAudienceListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RoomAudienceListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = mDatas.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDatas[position]
        ImageUtil.loadImage(holder.binding.itemAvatar, item.avatar)
        holder.binding.nickname.text = item.nickname
        // The listener is set again on every bind and captures this position's item, so a recycled
        // row never opens the previous occupant's uid.
        holder.binding.root.setOnClickListener { RoomHelper.showRoomUserCardDialog(item.uid) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(list: List<UserListData.UserListBean>?) {
        // A null list adds nothing but still notifies, so the view redraws with whatever was
        // already held.
        if (list != null) mDatas.addAll(list)
        notifyDataSetChanged()
    }

    /** A pushed list replaces the shown one. */
    @SuppressLint("NotifyDataSetChanged")
    fun update(list: List<UserListData.UserListBean>?) {
        // No notify is needed here because addAll always notifies afterwards, giving one redraw
        // for the swap; a null list leaves the adapter empty.
        mDatas.clear()
        addAll(list)
    }
}
