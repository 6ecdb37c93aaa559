/*
 * Shows a list of BrokerHostListBean entries for MyAnchorFragment, which fills it through clear
 * and addAll, and turns each entry into a row of profile, level, room, club and noble views.
 * mDatas is the only state: getItemCount and onBindViewHolder read it, and only clear and addAll
 * change it. Each bind sets every toggled view's visibility in both branches, because RecyclerView
 * reuses rows. Click handlers open the homepage, start a chat, enter a room, show MyAnchorDialog,
 * or call back into the fragment's inviteReceive.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.im.NIMManger
import com.welvavan.miyu.chat.model.BrokerHostListData.BrokerHostListBean
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.modules.me.fragment.MyAnchorFragment
import com.welvavan.miyu.chat.modules.me.widget.MyAnchorDialog
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ImageUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.UserUtils
import com.welvavan.miyu.databinding.ItemMyAnchorBinding
import kotlin.math.abs

/**
 * context supplies resources and starts activities; fragment is kept only so the itemGet click can
 * call inviteReceive on it.
 */
class MyAnchorAdapter(
    private val context: Context,
    private val fragment: MyAnchorFragment
) :
    RecyclerView.Adapter<MyAnchorAdapter.ViewHolder>() {
    /**
     * Rows appear in insertion order, and duplicates are filtered by the bean's equals in addAll.
     */
    private val mDatas: MutableList<BrokerHostListBean> = mutableListOf()


    /**
     * Holds the generated row binding, so binding lookups are not repeated on each bind.
     */
    class ViewHolder(itemBinding: ItemMyAnchorBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding: ItemMyAnchorBinding = itemBinding
    }
    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        // Clears the whole list and redraws everything, since every position becomes invalid at
        // once.
        mDatas.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends only beans not already present, which also drops repeats inside list because
     * contains sees earlier adds. Example: with 3 stored and 4 given, one of them already stored,
     * the size goes from 3 to 6 and rows 3 to 5 are announced as inserted.
     */
    fun addAll(list: List<BrokerHostListBean>) {
        val size = mDatas.size
        for (friend in list) {
            if (!mDatas.contains(friend)) {
                mDatas.add(friend)
            }
        }
        // The list only grows here, so the difference is the count added; an empty or
        // all-duplicate list sends no notification.
        if (size != mDatas.size) {
            notifyItemRangeInserted(size, abs(mDatas.size - size))
        }
    }


    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDatas[position]
        // Gender 2 selects one icon and every other value, including 0, selects the other.
        if (bean.gender == 2) {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nv)
        } else {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nan)
        }
        holder.binding.itemNickname.text = bean.nickname
        holder.binding.itemSign.text = bean.sign
        ImageUtils.setAvatarFrame(
            bean.avatar_frame, bean.avatar_frame_pro, holder.binding.itemAvatarFrame,
            holder.binding.itemAvatarBg
        )
        val live_level = bean.live_level
        val wealth_level = bean.wealth_level
        UserUtils.userLiveLevel(holder.binding.itemUserLiveLevel, live_level)
        UserUtils.userLevel(holder.binding.itemUserLevel, wealth_level)
        // A level of 0 hides the badge after it has been set, so a zero level shows nothing.
        holder.binding.itemUserLiveLevel.visibility =
            if (live_level == 0) View.GONE else View.VISIBLE
        holder.binding.itemUserLevel.visibility = if (wealth_level == 0) View.GONE else View.VISIBLE
        ImageUtil.loadImage(holder.binding.itemAvatar, bean.avatar, false, true, 0f)
        val in_room = bean.in_room
        val is_live = bean.is_live
        // An empty in_room, or one that parses to 0, means the user is not in a room. The living
        // views are then hidden, and the button gets the outlined style and chat text.
        if (TextUtils.isEmpty(in_room) || in_room.toLong() == 0L) {
            holder.binding.itemLivingText.visibility = View.GONE
            holder.binding.itemLivingBg.visibility = View.GONE
            holder.binding.itemLivingImage.visibility = View.GONE
            holder.binding.itemLivingAni.visibility = View.GONE
            holder.binding.itemBtn.setBackgroundResource(R.drawable.shape_radius_100_stroke_1_miancolor)
            holder.binding.itemBtn.setTextColor(context.resources.getColor(R.color.mainColor))
            holder.binding.itemBtn.text = context.resources.getString(R.string.room_msg_chat_list)
        } else {
            holder.binding.itemLivingText.visibility = View.VISIBLE
            holder.binding.itemLivingBg.visibility = View.VISIBLE
            // A null, empty or zero is_live shows a static icon and the in-room text. The icon
            // depends on whose room it is: uid 1001 with in_room "1001" gets fangjian, and in_room
            // "2002" gets gensui.
            if (is_live == null || TextUtils.isEmpty(is_live) || is_live.toInt() == 0) {
                holder.binding.itemLivingImage.visibility = View.VISIBLE
                holder.binding.itemLivingAni.visibility = View.GONE
                holder.binding.itemLivingText.text =
                    context.resources.getString(R.string.rank_item_rooming)
                holder.binding.itemLivingImage.setImageResource(
                    if (in_room.toLong() == bean.uid) R.drawable.fangjian
                    else R.drawable.gensui
                )
            } else {
                // Any non-zero is_live swaps the static icon for the animated webp from assets and
                // uses the living text.
                holder.binding.itemLivingImage.visibility = View.GONE
                holder.binding.itemLivingAni.visibility = View.VISIBLE
                OtherUtils.setLoactionAssetWeb(
                    holder.binding.itemLivingAni,
                    "living_white_ani.webp"
                )
                holder.binding.itemLivingText.text =
                    context.resources.getString(R.string.rank_item_living)
            }
            // Every in-room case gets the filled button with the enter text, whether the user is
            // live or not.
            holder.binding.itemBtn.setBackgroundResource(R.drawable.shape_radius_100_solid_maincolor)
            holder.binding.itemBtn.setTextColor(context.resources.getColor(R.color.white))
            holder.binding.itemBtn.text = context.resources.getString(R.string.room_enter_in)
        }
        holder.binding.itemPoint.setBackgroundDrawable(
            ImageUtils.createBackground(
                null,
                "FF3758", 0.5f, 12,
            )
        )
        // The label text is joined to live_point as the file writes it.
        holder.binding.itemPoint.text = "权重:" + bean.live_point


        // A club name is required before any club badge shows. A positive in_club_ward shows the
        // protect badge, and otherwise the plain club badge shows; the two sets of views are never
        // shown together.
        if (!TextUtils.isEmpty(bean.in_club_name)) {
            if (bean.in_club_ward > 0) {
                holder.binding.itemClubBg.visibility = View.GONE
                holder.binding.itemClubLevel.visibility = View.GONE
                holder.binding.itemClubName.visibility = View.GONE
                holder.binding.itemProtect.visibility = View.VISIBLE
                holder.binding.itemProtectText.visibility = View.VISIBLE
                // protectBg is indexed from ward minus one, so ward 1 uses entry 0.
                holder.binding.itemProtect.setImageResource(ImageRes.protectBg[bean.in_club_ward - 1])
                holder.binding.itemProtectText.text = bean.in_club_level + " " + bean.in_club_name
            } else {
                holder.binding.itemProtect.visibility = View.GONE
                holder.binding.itemProtectText.visibility = View.GONE

                holder.binding.itemClubBg.visibility = View.VISIBLE
                holder.binding.itemClubLevel.visibility = View.VISIBLE
                holder.binding.itemClubName.visibility = View.VISIBLE
                // in_club_level is a string here and is parsed to pick the background and text
                // color.
                holder.binding.itemClubBg.setImageResource(ImageRes.getClubBg(bean.in_club_level.toInt()))
                holder.binding.itemClubLevel.text = bean.in_club_level
                holder.binding.itemClubLevel.setTextColor(ImageRes.getClubTextColor(bean.in_club_level.toInt()))
                holder.binding.itemClubName.text = bean.in_club_name
            }
        } else {
            holder.binding.itemClubBg.visibility = View.GONE
            holder.binding.itemClubLevel.visibility = View.GONE
            holder.binding.itemClubName.visibility = View.GONE
            holder.binding.itemProtect.visibility = View.GONE
            holder.binding.itemProtectText.visibility = View.GONE
        }

        if (bean.noble_level > 0) {
            // noble_level 1 maps to entry 0 of imageNoble.
            holder.binding.itemNoble.setImageResource(ImageRes.imageNoble[bean.noble_level - 1])
            holder.binding.itemNoble.visibility = View.VISIBLE
        } else {
            holder.binding.itemNoble.visibility = View.GONE
        }


        //连续直播
        holder.binding.itemDistance.text=bean.day_live_length_text
        //分成
        holder.binding.brokerFeeMoneyText.text=bean.broker_fee_money_text+bean.broker_fee_money_sum


        // Listeners are replaced on each bind and capture this position's bean and in_room, so a
        // recycled row always acts on its current data.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, HomepageActivity::class.java)
            intent.putExtra("uid", bean.uid)
            context.startActivity(intent)
        }



        // The dialog needs a supportFragmentManager, so taps do nothing when context is not an
        // AppCompatActivity.
        holder.binding.itemDistance.setOnClickListener { view1: View ->
            if (context is AppCompatActivity) {
                val dialog = MyAnchorDialog()
                val bundle = Bundle()
                bundle.putString("title", bean.nickname)
                bundle.putLong("uid", bean.uid)
                dialog.arguments = bundle
                dialog.show((context).supportFragmentManager, "MyAnchorDialog")
            }
        }

        // Repeats the in_room test from binding, so the button's action matches its label: chat
        // when not in a room, enter the room otherwise.
        holder.binding.itemBtn.setOnClickListener { view: View? ->
            if (in_room == null || TextUtils.isEmpty(in_room) || in_room.toLong() == 0L) {
                NIMManger.startActivity(context, bean.uid, bean.nickname, bean.avatar)
            } else {
                RoomHelper.enterRoom(context, in_room, bean.uid)
            }
        }



        // The avatar opens the homepage like the row click when the user is not in a room, and
        // otherwise enters that room like the button.
        holder.binding.itemAvatar.setOnClickListener { v: View? ->
            if (in_room == null || TextUtils.isEmpty(in_room) || in_room.toLong() == 0L) {
                val intent = Intent(context, HomepageActivity::class.java)
                intent.putExtra("uid", bean.uid)
                context.startActivity(intent)
            } else {
                RoomHelper.enterRoom(context, in_room, bean.uid)
            }
        }
        // Hands the uid back to the owning fragment, which handles the receive action.
        holder.binding.itemGet.setOnClickListener {
            fragment.inviteReceive(bean.uid)
        }
    }
    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only for layout params.
        return ViewHolder(
            ItemMyAnchorBinding.inflate((LayoutInflater.from(parent.context)), parent, false)
        )
    }
}
