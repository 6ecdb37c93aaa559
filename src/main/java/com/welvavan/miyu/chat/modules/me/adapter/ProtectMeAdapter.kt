/*
 * Shows a ranked list of users, one row per WardListBean, with rank badge, gender icon, noble
 * badge, avatar, room or live status, ward-level images and a club or guard tag. Data arrives
 * through clear and addAll; addAll appends, so callers clear first to replace the list. Every
 * branch in onBindViewHolder sets the visibility of the views it touches, because rows are
 * recycled and would otherwise keep another user's state. Tapping a row opens HomepageActivity for
 * the user's uid. Tapping the avatar enters the user's room through RoomHelper when in_room holds
 * a nonzero id, and otherwise also opens the homepage.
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
import com.welvavan.miyu.chat.config.AssetUrl
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.model.WardListData.WardListBean
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.databinding.ItemProtectMeListBinding

class ProtectMeAdapter(private val context: Context) : RecyclerView.Adapter<ProtectMeAdapter.ViewHolder>() {
    private val mDatas = ArrayList<WardListBean>()

    class ViewHolder(val binding: ItemProtectMeListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemProtectMeListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = mDatas.size

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends without clearing; a null list is ignored and triggers no refresh.
     */
    fun addAll(list: List<WardListBean>?) {
        if (list == null)
            return
        mDatas.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDatas[position]

        holder.binding.apply {
            // The rank number is drawn at 20% opacity, faint under or beside the rank image.
            itemRank.alpha = 0.2F
            itemRank.text = bean.rank
            // Ranks are compared as strings: "1", "2" and "3" each get their own medal image and
            // text colour. Any other value, including null, hides the image.
            when {
                TextUtils.equals(bean.rank, "1") -> {
                    itemRankImage.visibility = View.VISIBLE
                    itemRankImage.setImageResource(R.drawable.paihang_diyi)
                    itemRank.setTextColor(context.resources.getColor(R.color.colorFFBBBB))
                }
                TextUtils.equals(bean.rank, "2") -> {
                    itemRankImage.visibility = View.VISIBLE
                    itemRankImage.setImageResource(R.drawable.paihang_dier)
                    itemRank.setTextColor(context.resources.getColor(R.color.colorCCE6FF))
                }
                TextUtils.equals(bean.rank, "3") -> {
                    itemRankImage.visibility = View.VISIBLE
                    itemRankImage.setImageResource(R.drawable.paihang_disan)
                    itemRank.setTextColor(context.resources.getColor(R.color.colorFFE9D7))
                }
                else -> {
                    itemRank.setTextColor(context.resources.getColor(R.color.colorE9EDF8))
                    itemRankImage.visibility = View.GONE
                }
            }

            // Only gender 2 selects icon_grzy_nv; every other value, including 0, falls to
            // icon_grzy_nan.
            if (bean.gender == 2) {
                itemSex.setBackgroundResource(R.drawable.icon_grzy_nv)
            } else {
                itemSex.setBackgroundResource(R.drawable.icon_grzy_nan)
            }

            // noble_level counts from 1, so level 1 reads imageNoble[0]; zero or below hides the
            // badge.
            if (bean.noble_level > 0) {
                itemNoble.setImageResource(ImageRes.imageNoble[bean.noble_level - 1])
                itemNoble.visibility = View.VISIBLE
            } else {
                itemNoble.visibility = View.GONE
            }

            itemNickname.text = bean.nickname
            itemSign.text = bean.text
            ImageUtil.loadImage(itemAvatar, bean.avatar, isCache = true)

            val in_room = bean.in_room
            val is_live = bean.is_live
            // in_room holds a room id as a string; empty or "0" means no room, and the whole
            // status group is hidden.
            if (TextUtils.isEmpty(in_room) || in_room.toLong() == 0L) {
                itemLivingText.visibility = View.GONE
                itemLivingBg.visibility = View.GONE
                itemLivingImage.visibility = View.GONE
                itemLivingAni.visibility = View.GONE
            } else {
                itemLivingText.visibility = View.VISIBLE
                itemLivingBg.visibility = View.VISIBLE
                // The user is in a room but not live when is_live is empty or "0". That row shows
                // a static icon with the rooming text: fangjian when the room id equals the user's
                // own uid (e.g. in_room "1001" with uid 1001), gensui otherwise.
                if (TextUtils.isEmpty(is_live) || is_live.toInt() == 0) {
                    itemLivingImage.visibility = View.VISIBLE
                    itemLivingAni.visibility = View.GONE
                    itemLivingText.text = context.resources.getString(R.string.rank_item_rooming)
                    itemLivingImage.setImageResource(if (in_room.toLong() == bean.uid) R.drawable.fangjian else R.drawable.gensui)
                } else {
                    // When is_live is nonzero, the static icon gives way to an animated local
                    // asset and the living text.
                    itemLivingImage.visibility = View.GONE
                    itemLivingAni.visibility = View.VISIBLE
                    OtherUtils.setLoactionAssetWeb(itemLivingAni, "living_white_ani.webp")
                    itemLivingText.text = context.resources.getString(R.string.rank_item_living)
                }
            }

            // Both ward images are loaded from URLs built from ward_level, without cropping.
            ImageUtil.loadImage(itemWardIcon, AssetUrl.protectLevel(bean.ward_level), crop = false)
            ImageUtil.loadImage(itemWardText, AssetUrl.protectTextLevel(bean.ward_level), crop = false)

            holder.itemView.setOnClickListener {
                val intent = Intent(context, HomepageActivity::class.java)
                intent.putExtra("uid", bean.uid)
                context.startActivity(intent)
            }

            // A non-empty club name picks one of two tag styles, chosen by in_club_ward being
            // above zero.
            if (!TextUtils.isEmpty(bean.in_club_name)) {
                if (bean.in_club_ward > 0) { // 守护
                    itemClubBg.visibility = View.GONE
                    itemClubLevel.visibility = View.GONE
                    itemClubName.visibility = View.GONE
                    itemProtect.visibility = View.VISIBLE
                    itemProtectText.visibility = View.VISIBLE
                    // in_club_ward counts from 1, so ward 1 reads protectBg[0]; the text joins
                    // level and club name with a space, e.g. "5 Name".
                    itemProtect.setImageResource(ImageRes.protectBg[bean.in_club_ward - 1])
                    itemProtectText.text = bean.in_club_level + " " + bean.in_club_name
                } else {
                    itemProtect.visibility = View.GONE
                    itemProtectText.visibility = View.GONE
                    itemClubBg.visibility = View.VISIBLE
                    itemClubLevel.visibility = View.VISIBLE
                    itemClubName.visibility = View.VISIBLE
                    // in_club_level is a string: it is parsed to an int for the background and
                    // colour lookups, and shown unchanged as the level text.
                    itemClubBg.setImageResource(ImageRes.getClubBg(bean.in_club_level.toInt()))
                    itemClubLevel.text = bean.in_club_level
                    itemClubLevel.setTextColor(ImageRes.getClubTextColor(bean.in_club_level.toInt()))
                    itemClubName.text = bean.in_club_name
                }
            } else {
                // Without a club name, both tag styles are hidden so a recycled row shows neither.
                itemClubBg.visibility = View.GONE
                itemClubLevel.visibility = View.GONE
                itemClubName.visibility = View.GONE
                itemProtect.visibility = View.GONE
                itemProtectText.visibility = View.GONE
            }

            // Unlike the row click, this uses the same empty-or-zero test as the status group. It
            // enters the room in in_room, passing the user's uid, and only falls back to the
            // homepage when there is no room.
            itemAvatar.setOnClickListener {
                if (TextUtils.isEmpty(in_room) || in_room.toLong() == 0L) {
                    val intent = Intent(context, HomepageActivity::class.java)
                    intent.putExtra("uid", bean.uid)
                    context.startActivity(intent)
                } else {
                    RoomHelper.enterRoom(context, in_room, bean.uid)
                }
            }
        }
    }
}
