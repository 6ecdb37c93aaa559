/*
 * Shows a ranked list of users in a RecyclerView, one row per ToWardListBean, and routes taps on a
 * row to a profile screen, a room or a renewal dialog. The owning ProtectToFragment fills the list
 * through clear and addAll, and each of those redraws the whole list. onBindViewHolder then maps
 * one bean onto the row's rank badge, noble icon, gender icon, living or in-room marker, ward
 * images and club or protect badge. Rows are recycled, so each group of views gets its visibility
 * set in every branch, and a row never keeps views from an earlier bean. When the user confirms
 * renewal in the dialog, the request goes back to the fragment through openOrRenew.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.welvavan.miyu.R
import com.welvavan.miyu.chat.config.AssetUrl
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.model.ToWardListData.ToWardListBean
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.modules.me.fragment.ProtectToFragment
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.ItemProtectToListBinding

import java.util.ArrayList

/**
 * 排行 -- 守护谁 -- 排行数据
 */

class ProtectToAdapter(
    private val context: Context,
    private val fragment: ProtectToFragment,
) :
    RecyclerView.Adapter<ProtectToAdapter.ViewHolder>() {

    /**
     * Backing list of rows. It is created empty in init and is changed only through clear and
     * addAll.
     */
    private val mDatas: MutableList<ToWardListBean>
    private val wardColor =
        intArrayOf(Color.parseColor("#3284FF"), Color.parseColor("#FF9500"), Color.parseColor("#D741FF"))

    /**
     * Empties the list and redraws every row. Call it before addAll when replacing the data
     * instead of appending to it.
     */
    fun clear() {
        mDatas.clear()
        this.notifyDataSetChanged()
    }

    /**
     * Appends after the existing rows and does not remove duplicates. A null list is ignored and
     * causes no redraw.
     */
    fun addAll(list: List<ToWardListBean>?) {
        if (list != null) {
            mDatas.addAll(list)
            this.notifyDataSetChanged()
        }
    }

    /**
     * Inflates one row from ItemProtectToListBinding. The row is not attached to parent, which is
     * used only for layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding: ItemProtectToListBinding =
            ItemProtectToListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    /**
     * Fills a recycled row from the bean at position. All three click listeners are set again
     * because the holder may still carry listeners from an earlier bean.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean: ToWardListBean = mDatas.get(position)
        // The rank number is always drawn faded at 20% alpha, and its colour is chosen below.
        holder.binding.itemRank.alpha = 0.2f
        holder.binding.itemRank.text = bean.rank
        //前三名排行榜其背景加上前三
        if (TextUtils.equals(bean.rank, "1")) {
            holder.binding.itemRankImage.visibility = View.VISIBLE
            holder.binding.itemRankImage.setImageResource(R.drawable.paihang_diyi)
            holder.binding.itemRank.setTextColor(context.resources.getColor(R.color.colorFFBBBB))
        } else if (TextUtils.equals(bean.rank, "2")) {
            holder.binding.itemRankImage.visibility = View.VISIBLE
            holder.binding.itemRankImage.setImageResource(R.drawable.paihang_dier)
            holder.binding.itemRank.setTextColor(context.resources.getColor(R.color.colorCCE6FF))
        } else if (TextUtils.equals(bean.rank, "3")) {
            holder.binding.itemRankImage.visibility = View.VISIBLE
            holder.binding.itemRankImage.setImageResource(R.drawable.paihang_disan)
            holder.binding.itemRank.setTextColor(context.resources.getColor(R.color.colorFFE9D7))
        } else {
            // Any other rank, such as "4" or an empty string, gets the plain colour and no rank
            // image. Hiding the image here clears one left behind by a top-three bean in a
            // recycled row.
            holder.binding.itemRank.setTextColor(context.resources.getColor(R.color.colorE9EDF8))
            holder.binding.itemRankImage.visibility = View.GONE
        }
        // An empty or null button_text hides the button. Otherwise a button_click of "1" makes it
        // clickable, and any other value leaves it visible but not clickable.
        if (TextUtils.isEmpty(bean.getButton_text())) {
            holder.binding.itemBtn.visibility = View.GONE
        } else {
            holder.binding.itemBtn.visibility = View.VISIBLE
            holder.binding.itemBtn.text = bean.getButton_text()
            holder.binding.itemBtn.isClickable = TextUtils.equals(bean.getButton_click(), "1")
        }
        // noble_level is 1-based, so level 3 picks imageNoble[2]. A level of 0 or below hides the
        // icon.
        val noble_level: Int = bean.noble_level
        if (noble_level > 0) {
            holder.binding.itemNoble.setImageResource(ImageRes.imageNoble.get(noble_level - 1))
            holder.binding.itemNoble.visibility = View.VISIBLE
        } else {
            holder.binding.itemNoble.visibility = View.GONE
        }
        // Gender 2 gets the first icon, and every other value, including 0, gets the second.
        if (bean.getGender() == 2) {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nv)
        } else {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nan)
        }
        holder.binding.itemNickname.text = bean.getNickname()
        holder.binding.itemSign.text = bean.getText()
        ImageUtil.loadImage(holder.binding.itemAvatar, bean.getAvatar(), false, true)
        val in_room: String? = bean.in_room
        val is_live: String? = bean.is_live
        // in_room must be empty, null or a numeric string, because toLong throws
        // NumberFormatException on anything else. "0" counts as not in a room.
        if (in_room != null && !TextUtils.isEmpty(in_room) && in_room.toLong() != 0L) {
            holder.binding.itemLivingText.visibility = View.VISIBLE
            holder.binding.itemLivingBg.visibility = View.VISIBLE
            // is_live is parsed with toInt, so it must also be empty, null or numeric. A non-zero
            // value shows the animation and hides the static icon.
            if (is_live != null && !TextUtils.isEmpty(is_live) && is_live.toInt() != 0) {
                holder.binding.itemLivingImage.visibility = View.GONE
                holder.binding.itemLivingAni.visibility = View.VISIBLE
                OtherUtils.setLoactionAssetWeb(holder.binding.itemLivingAni, "living_white_ani.webp")
                holder.binding.itemLivingText.text = context.resources.getString(R.string.rank_item_living)
            } else {
                holder.binding.itemLivingImage.visibility = View.VISIBLE
                holder.binding.itemLivingAni.visibility = View.GONE
                holder.binding.itemLivingText.text = context.resources.getString(R.string.rank_item_rooming)
                // When in_room equals the user's own uid, as with in_room "1001" and uid 1001,
                // fangjian is shown. Any other room id, such as "2002", shows gensui.
                holder.binding.itemLivingImage.setImageResource(
                    if (in_room.toLong() == bean.getUid()) R.drawable.fangjian else R.drawable.gensui
                )
            }
        } else {
            // Outside a room, all four living views are hidden so that a recycled row shows none
            // of them.
            holder.binding.itemLivingText.visibility = View.GONE
            holder.binding.itemLivingBg.visibility = View.GONE
            holder.binding.itemLivingImage.visibility = View.GONE
            holder.binding.itemLivingAni.visibility = View.GONE
        }
        // Both ward images come from URLs built from the same ward_level, so they always change
        // together.
        ImageUtil.loadImage(holder.binding.itemWardIcon, AssetUrl.protectLevel(bean.getWard_level()), false)
        ImageUtil.loadImage(
            holder.binding.itemWardText,
            AssetUrl.protectTextLevel(bean.getWard_level()),
            false
        )

        // A tap on the row, outside the avatar and the button, opens HomepageActivity with the uid
        // under the "uid" extra.
        holder.itemView.setOnClickListener {
            val intent = Intent(context, HomepageActivity::class.java)
            intent.putExtra("uid", bean.getUid())
            context.startActivity(intent)
        }
        // An empty or null club name hides all five club and protect views. Otherwise in_club_ward
        // decides between the protect badge and the plain club badge.
        if (!TextUtils.isEmpty(bean.in_club_name)) {
            if (bean.in_club_ward > 0) {
                holder.binding.itemClubBg.visibility = View.GONE
                holder.binding.itemClubLevel.visibility = View.GONE
                holder.binding.itemClubName.visibility = View.GONE
                holder.binding.itemProtect.visibility = View.VISIBLE
                holder.binding.itemProtectText.visibility = View.VISIBLE
                // in_club_ward is a 1-based index into protectBg. The text joins level and name
                // with a space, so level "5" and name "Star" give "5 Star".
                holder.binding.itemProtect.setImageResource(ImageRes.protectBg[bean.in_club_ward - 1])
                holder.binding.itemProtectText.text = bean.in_club_level + " " + bean.in_club_name
            } else {
                holder.binding.itemProtect.visibility = View.GONE
                holder.binding.itemProtectText.visibility = View.GONE
                holder.binding.itemClubBg.visibility = View.VISIBLE
                holder.binding.itemClubLevel.visibility = View.VISIBLE
                holder.binding.itemClubName.visibility = View.VISIBLE
                // in_club_level is converted with toInt here, so in this branch it must hold a
                // whole number. The same value sets both the background and the text colour.
                holder.binding.itemClubBg.setImageResource(
                    ImageRes.getClubBg(
                        bean.in_club_level.toInt()
                    )
                )
                holder.binding.itemClubLevel.text = bean.in_club_level
                holder.binding.itemClubLevel.setTextColor(
                    ImageRes.getClubTextColor(
                        bean.in_club_level.toInt()
                    )
                )
                holder.binding.itemClubName.text = bean.in_club_name
            }
        } else {
            holder.binding.itemClubBg.visibility = View.GONE
            holder.binding.itemClubLevel.visibility = View.GONE
            holder.binding.itemClubName.visibility = View.GONE
            holder.binding.itemProtect.visibility = View.GONE
            holder.binding.itemProtectText.visibility = View.GONE
        }
        // The avatar uses the same in_room test as above. A non-zero room id enters that room
        // through RoomHelper with the room id and uid; otherwise the profile opens, as for a row
        // tap.
        holder.binding.itemAvatar.setOnClickListener {
            if (in_room != null && !TextUtils.isEmpty(in_room) && in_room.toLong() != 0L) {
                RoomHelper.enterRoom(context, in_room, bean.getUid())
            } else {
                val intent = Intent(context, HomepageActivity::class.java)
                intent.putExtra("uid", bean.getUid())
                context.startActivity(intent)
            }
        }
        // Confirming the dialog passes uid, ward_level and button_action to the fragment, which
        // carries out the open or renew request.
        holder.binding.itemBtn.setOnClickListener {
            PopConfirmView.getInstance().setTitle("续费").setText("是否续费守护?").setNoText("取消").setYesText("确定")
                .setYesClickListener {
                    fragment.openOrRenew(bean.getUid(), bean.getWard_level(), bean.getButton_action())
                }.show(context)
        }
        // Setting the click listener just above makes the button clickable, so clickability has to
        // be applied again here. Without this line, a button_click other than "1" would still
        // respond to taps.
        holder.binding.itemBtn.isClickable = TextUtils.equals(bean.getButton_click(), "1")
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    /**
     * Holds the row binding so that onBindViewHolder can reach the child views without looking
     * them up.
     */
    class ViewHolder(itemBinding: ItemProtectToListBinding) : RecyclerView.ViewHolder(itemBinding.getRoot()) {
        val binding: ItemProtectToListBinding

        init {
            binding = itemBinding
        }
    }

    /**
     * Runs during construction, so mDatas exists before any adapter method can use it.
     */
    init {
        this.mDatas = ArrayList<ToWardListBean>()
    }
}
