package com.welvavan.miyu.chat.modules.session.gift

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.model.TalkUserList
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.databinding.RoomGiftUserItemBinding

/**
 * The gift picker's recipients: the users on mic, plus a user picked outside the seats. Tapping
 * one makes it the single recipient; "send to all" selects everyone on mic.
 */
class GiftUserAdapter(context: Context, private val pickerView: GiftPickerView) : RecyclerView.Adapter<GiftUserAdapter.ViewHolder>() {
    fun interface OnClickItemListener {
        fun onClickItem(uid: Long, nickName: String?, avatarUrl: String?)
    }

    class GiftUser(val uid: Long, val nickname: String?, val avatar: String?) {
        var selected = false
    }

    class ViewHolder(val binding: RoomGiftUserItemBinding) : RecyclerView.ViewHolder(binding.root)

    private val onMicUsers = mutableListOf<GiftUser>()
    private val talkUsers = mutableListOf<GiftUser>()
    private var listener: OnClickItemListener? = null

    private fun allUsers() = onMicUsers + talkUsers

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(RoomGiftUserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = onMicUsers.size + talkUsers.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = allUsers()[position]
        ImageUtil.loadImage(holder.binding.itemAvatar, user.avatar)
        holder.binding.itemNickname.text = user.nickname
        holder.binding.itemAvatarSelected.visibility = if (user.selected) View.VISIBLE else View.GONE
        holder.binding.root.setOnClickListener {
            select(user.uid)
            listener?.onClickItem(user.uid, user.nickname, user.avatar)
        }
    }

    fun setOnClickItemListener(l: OnClickItemListener?) {
        listener = l
    }

    /** The users on [seats] (not the sender), with [uid] selected. */
    fun setData(seats: List<TalkUserList.SeatData>?, uid: Long) {
        onMicUsers.clear()
        seats?.forEach { seat ->
            if (seat.uid != 0L && seat.uid != MMKVUtils.getUid()) onMicUsers.add(GiftUser(seat.uid, seat.user?.nickname, seat.user?.avatar))
        }
        select(uid)
    }

    fun setData(uid: Long) = setData(null, uid)

    fun addUser(avatar: String?, nickName: String?, uid: Long): GiftUser = GiftUser(uid, nickName, avatar)

    /** Adds a recipient who is not on mic, unless already listed. */
    @SuppressLint("NotifyDataSetChanged")
    fun addTalkUser(user: GiftUser) {
        if (allUsers().none { it.uid == user.uid }) talkUsers.add(user)
        notifyDataSetChanged()
    }

    fun getAllUserOnMicList(): List<GiftUser> = onMicUsers

    /** The selected recipients' uids, comma separated, for the gift request. */
    fun getUserOnMicList(): String = allUsers().filter { it.selected }.joinToString(",") { it.uid.toString() }

    @SuppressLint("NotifyDataSetChanged")
    fun selectAll(all: Boolean) {
        if (all) onMicUsers.forEach { it.selected = true } else select(pickerView.giftPickerDialogFragment?.uid ?: 0L)
        notifyDataSetChanged()
    }

    /** Back to the single recipient the picker was opened for. */
    fun setRestPKUserList() = selectAll(false)

    @SuppressLint("NotifyDataSetChanged")
    private fun select(uid: Long) {
        allUsers().forEach { it.selected = it.uid == uid }
        notifyDataSetChanged()
    }
}
