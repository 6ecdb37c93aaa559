/*
 * Shows a list of voice rooms in a RecyclerView, one row per IndexVoiceData, with avatar, lock
 * badge, title, gender icon, optional game icon, two level badges, sign, online count and up to
 * ten speaker avatars. Callers change the rows only through clear and addAll, which keep mDatas
 * and RecyclerView's change notifications in step, and onBindViewHolder reads mDatas by position.
 * Tapping a row passes its uid and lock flag to RoomHelper.enterRoom. Each ViewHolder sets up its
 * animated asset once, when it is created.
 */
package com.welvavan.miyu.chat.modules.index.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.model.IndexVoiceData
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.UserUtils
import com.welvavan.miyu.databinding.ItemIndexVoiceBinding

/**
 * The context is kept only for RoomHelper.enterRoom in the click listeners; inflation uses the
 * parent's context instead.
 */
class IndexVoiceAdapter(private val context: Context) : RecyclerView.Adapter<IndexVoiceAdapter.ViewHolder>() {

    /**
     * Backing list owned by the adapter; every change to it goes through clear or addAll so that a
     * matching notify call follows.
     */
    private val mDatas: MutableList<IndexVoiceData> = mutableListOf()

    // 清空数据
    fun clear() {
        this.mDatas.clear()
        // Every row is gone, so a full refresh is used rather than a range notification.
        this.notifyDataSetChanged()
    }

    /**
     * Appends only items that mDatas does not already contain, compared by equals. Example: with 5
     * rows held and a list of 4 where 1 is already present, 3 are appended and rows 5 to 7 are
     * reported as inserted. A repeat inside the list itself is also skipped, because its first
     * copy was just added. Each contains check scans the whole list.
     */
    fun addAll(list: List<IndexVoiceData>) {
        val size = this.mDatas.size
        for (it in list) {
            if (!mDatas.contains(it)) {
                mDatas.add(it)
            }
        }
        // If every item was a duplicate, nothing is notified.
        if (size != this.mDatas.size) {
            // New rows always sit at the end, starting at the old size, and their count is the
            // growth in size.
            this.notifyItemRangeInserted(size, Math.abs(this.mDatas.size - size))
        }
    }

    override fun getItemCount(): Int {
        return this.mDatas.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemIndexVoiceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data: IndexVoiceData = this.mDatas[position]
        ImageUtil.loadImage(holder.binding.itemAvatar, data.avatar, false, true)
        // Only room_lock == 1 shows the lock; any other value hides it. The click handler below
        // uses the same test for isRoomLock.
        holder.binding.itemLock.visibility = if (data.room_lock == 1) View.VISIBLE else View.GONE
        holder.binding.itemRoomTitle.text = data.room_title
        
        //性别
        if (data.gender == 2) {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nv)
        } else {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nan)
        }
        // Both branches set visibility because holders are recycled, and a row without a game icon
        // may have hidden this view for the row bound before it.
        if (data.game_icon.isNullOrEmpty()) {
            holder.binding.itemGame.visibility = View.GONE
        } else {
            holder.binding.itemGame.visibility = View.VISIBLE
            ImageUtil.loadImage(holder.binding.itemGame, data.game_icon)
        }
        //等级
        UserUtils.userLiveLevel(holder.binding.itemLiveLevel, data.live_level)
        UserUtils.userLevel(holder.binding.itemLevel, data.wealth_level)
        
        holder.binding.itemRoomIntro.text = data.sign
        holder.binding.itemCount.text = data.online_count
        
        // The listener is replaced on each bind, so it always captures the data of the row
        // currently shown.
        holder.itemView.setOnClickListener {
            RoomHelper.enterRoom(
                context,
                data.uid.toString(),
                isRoomLock = (data.room_lock == 1)
            )
        }

        // A null or empty speaker list shows the spacer and hides all ten slots. Every slot is set
        // explicitly in both branches so that a recycled holder never keeps avatars from an
        // earlier row.
        if (data.list_talk_user == null || data.list_talk_user.size == 0) {
            holder.binding.space.visibility = View.VISIBLE
            holder.binding.includeItemTalk1.root.visibility = View.GONE
            holder.binding.includeItemTalk2.root.visibility = View.GONE
            holder.binding.includeItemTalk3.root.visibility = View.GONE
            holder.binding.includeItemTalk4.root.visibility = View.GONE
            holder.binding.includeItemTalk5.root.visibility = View.GONE
            holder.binding.includeItemTalk6.root.visibility = View.GONE
            holder.binding.includeItemTalk7.root.visibility = View.GONE
            holder.binding.includeItemTalk8.root.visibility = View.GONE
            holder.binding.includeItemTalk9.root.visibility = View.GONE
            holder.binding.includeItemTalk10.root.visibility = View.GONE
        } else {
            // Slot k is shown when the list has at least k entries. Example: 3 speakers show slots
            // 1 to 3 and hide 4 to 10. Any speakers past the tenth are not shown.
            holder.binding.space.visibility = View.GONE
            holder.binding.includeItemTalk1.root.visibility = View.VISIBLE
            ImageUtil.loadImage(
                holder.binding.includeItemTalk1.itemTalkUser1,
                data.list_talk_user[0].avatar,
                false,
                true
            )

            if (data.list_talk_user.size > 1) {
                holder.binding.includeItemTalk2.root.visibility = View.VISIBLE
                ImageUtil.loadImage(
                    holder.binding.includeItemTalk2.itemTalkUser1,
                    data.list_talk_user[1].avatar,
                    false,
                    true
                )
            } else {
                holder.binding.includeItemTalk2.root.visibility = View.GONE
            }

            if (data.list_talk_user.size > 2) {
                holder.binding.includeItemTalk3.root.visibility = View.VISIBLE
                ImageUtil.loadImage(
                    holder.binding.includeItemTalk3.itemTalkUser1,
                    data.list_talk_user[2].avatar,
                    false,
                    true
                )
            } else {
                holder.binding.includeItemTalk3.root.visibility = View.GONE
            }

            if (data.list_talk_user.size > 3) {
                holder.binding.includeItemTalk4.root.visibility = View.VISIBLE
                ImageUtil.loadImage(
                    holder.binding.includeItemTalk4.itemTalkUser1,
                    data.list_talk_user[3].avatar,
                    false,
                    true
                )
            } else {
                holder.binding.includeItemTalk4.root.visibility = View.GONE
            }

            if (data.list_talk_user.size > 4) {
                holder.binding.includeItemTalk5.root.visibility = View.VISIBLE
                ImageUtil.loadImage(
                    holder.binding.includeItemTalk5.itemTalkUser1,
                    data.list_talk_user[4].avatar,
                    false,
                    true
                )
            } else {
                holder.binding.includeItemTalk5.root.visibility = View.GONE
            }

            if (data.list_talk_user.size > 5) {
                holder.binding.includeItemTalk6.root.visibility = View.VISIBLE
                ImageUtil.loadImage(
                    holder.binding.includeItemTalk6.itemTalkUser1,
                    data.list_talk_user[5].avatar,
                    false,
                    true
                )
            } else {
                holder.binding.includeItemTalk6.root.visibility = View.GONE
            }

            if (data.list_talk_user.size > 6) {
                holder.binding.includeItemTalk7.root.visibility = View.VISIBLE
                ImageUtil.loadImage(
                    holder.binding.includeItemTalk7.itemTalkUser1,
                    data.list_talk_user[6].avatar,
                    false,
                    true
                )
            } else {
                holder.binding.includeItemTalk7.root.visibility = View.GONE
            }

            if (data.list_talk_user.size > 7) {
                holder.binding.includeItemTalk8.root.visibility = View.VISIBLE
                ImageUtil.loadImage(
                    holder.binding.includeItemTalk8.itemTalkUser1,
                    data.list_talk_user[7].avatar,
                    false,
                    true
                )
            } else {
                holder.binding.includeItemTalk8.root.visibility = View.GONE
            }

            if (data.list_talk_user.size > 8) {
                holder.binding.includeItemTalk9.root.visibility = View.VISIBLE
                ImageUtil.loadImage(
                    holder.binding.includeItemTalk9.itemTalkUser1,
                    data.list_talk_user[8].avatar,
                    false,
                    true
                )
            } else {
                holder.binding.includeItemTalk9.root.visibility = View.GONE
            }

            if (data.list_talk_user.size > 9) {
                holder.binding.includeItemTalk10.root.visibility = View.VISIBLE
                ImageUtil.loadImage(
                    holder.binding.includeItemTalk10.itemTalkUser1,
                    data.list_talk_user[9].avatar,
                    false,
                    true
                )
            } else {
                holder.binding.includeItemTalk10.root.visibility = View.GONE
            }
        }
    }

    /**
     * Holds the row's view binding so that onBindViewHolder can reach the views without looking
     * them up.
     */
    class ViewHolder(itemBinding: ItemIndexVoiceBinding) : RecyclerView.ViewHolder(itemBinding.root) {

        val binding = itemBinding

        init {
            // Runs once per holder rather than on every bind, so recycling a row does not set up
            // the animation again.
            OtherUtils.setLoactionAssetWeb(itemBinding.itemAni, "index_voice_ani.webp")
        }
    }
}
