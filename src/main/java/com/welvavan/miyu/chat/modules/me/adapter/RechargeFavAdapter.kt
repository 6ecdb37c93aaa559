/*
 * Lists users in a RecyclerView with their gender, nickname, sign, avatar, noble icon and living
 * or in-room marker. addAll skips users already in the list and reports only the newly inserted
 * range, so existing rows are not redrawn. A tap leads to the user's homepage or to their room.
 * The button passes the user to the parent RechargeFragment, and it does anything only when
 * RechargeFavFragment is nested inside one.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welvavan.miyu.R
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.model.User
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.modules.me.fragment.RechargeFavFragment
import com.welvavan.miyu.chat.modules.me.fragment.RechargeFragment
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.ItemRechargeFavBinding

import java.util.ArrayList
import kotlin.math.abs

class RechargeFavAdapter(private val context: Context, private val mFragment: RechargeFavFragment) :
    RecyclerView.Adapter<RechargeFavAdapter.ViewHolder>() {

    private val mDatas: MutableList<User>
    /**
     * Empties the list and redraws it, so the next addAll starts inserting at position 0.
     */
    fun clear() {
        mDatas.clear()
        this.notifyDataSetChanged()
    }

    /**
     * Keeps insertion order and skips any user for which contains is true, so duplicates are
     * judged by User's equals. Nothing is notified if every user was already present.
     */
    fun addAll(list: List<User>) {
        val size = mDatas.size
        for (u in list) {
            if (!mDatas.contains(u)) {
                mDatas.add(u)
            }
        }
        if (size != mDatas.size) {
            // New rows start at the old size. With 10 rows and an incoming list of 5, 2 of them
            // already present, this reports 3 rows inserted at position 10. The difference is
            // never negative because addAll only adds.
            this.notifyItemRangeInserted(size, abs(mDatas.size - size))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding: ItemRechargeFavBinding =
            ItemRechargeFavBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    /**
     * Sets every group of views and all three listeners on each call, since a row is recycled
     * between users.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean: User = mDatas.get(position)
        if (bean.gender == 2) {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nv)
        } else {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nan)
        }
        holder.binding.itemNickname.text = bean.nickname
        holder.binding.itemSign.text = bean.sign
        ImageUtil.loadImage(holder.binding.itemAvatar, bean.avatar, false, true)
        val in_room: String? = bean.in_room
        val is_live: String? = bean.is_live
        // This is the reverse of the room check: empty, null or "0" hides all four living views. A
        // non-numeric in_room throws NumberFormatException from toLong.
        if (in_room == null || TextUtils.isEmpty(in_room) || in_room.toLong() == 0L) {
            holder.binding.itemLivingText.visibility = View.GONE
            holder.binding.itemLivingBg.visibility = View.GONE
            holder.binding.itemLivingImage.visibility = View.GONE
            holder.binding.itemLivingAni.visibility = View.GONE
        } else {
            holder.binding.itemLivingText.visibility = View.VISIBLE
            holder.binding.itemLivingBg.visibility = View.VISIBLE
            // is_live is parsed with toInt, so it must be empty, null or numeric. A non-zero value
            // shows the animation in place of the static icon.
            if (is_live != null && !TextUtils.isEmpty(is_live) && is_live.toInt() != 0) {
                holder.binding.itemLivingImage.visibility = View.GONE
                holder.binding.itemLivingAni.visibility = View.VISIBLE
                OtherUtils.setLoactionAssetWeb(holder.binding.itemLivingAni, "living_white_ani.webp")
                holder.binding.itemLivingText.text = context.resources.getString(R.string.rank_item_living)
            } else {
                holder.binding.itemLivingImage.visibility = View.VISIBLE
                holder.binding.itemLivingAni.visibility = View.GONE
                holder.binding.itemLivingText.text = context.resources.getString(R.string.rank_item_rooming)
                // An in_room equal to the user's own uid shows fangjian, and a different room id
                // shows gensui.
                holder.binding.itemLivingImage.setImageResource(
                    if (in_room.toLong() == bean.uid) R.drawable.fangjian else R.drawable.gensui
                )
            }
        }
        // noble_level is a 1-based index into imageNoble, and a level of 0 or less hides the icon.
        if (bean.noble_level > 0) {
            holder.binding.itemNoble.setImageResource(ImageRes.imageNoble.get(bean.noble_level - 1))
            holder.binding.itemNoble.visibility = View.VISIBLE
        } else {
            holder.binding.itemNoble.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            val intent = Intent(context, HomepageActivity::class.java)
            intent.putExtra("uid", bean.uid)
            context.startActivity(intent)
        }

        // A non-zero in_room first passes room_cover to RoomManager and then enters the room with
        // the room id and uid. Otherwise the profile opens, as for a row tap.
        holder.binding.itemAvatar.setOnClickListener {
            if (in_room != null && !TextUtils.isEmpty(in_room) && in_room.toLong() != 0L) {
                RoomManager.updateRoomCover(bean.room_cover)
                RoomHelper.enterRoom(context, in_room, bean.uid)
            } else {
                val intent = Intent(context, HomepageActivity::class.java)
                intent.putExtra("uid", bean.uid)
                context.startActivity(intent)
            }
        }
        // The button acts only when the fragment's parent is a RechargeFragment, which receives
        // this uid through showOtherFragment. With any other parent, or none, the tap does
        // nothing.
        holder.binding.itemBtn.setOnClickListener {
            if (mFragment.parentFragment is RechargeFragment) {
                (mFragment.parentFragment as RechargeFragment?)!!.showOtherFragment(bean.uid)
            }
        }
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    /**
     * Holds the row binding so that onBindViewHolder can reach the child views directly.
     */
    class ViewHolder(itemBinding: ItemRechargeFavBinding) : RecyclerView.ViewHolder(itemBinding.getRoot()) {
        val binding: ItemRechargeFavBinding

        init {
            binding = itemBinding
        }
    }

    init {
        this.mDatas = ArrayList<User>()
    }
}
