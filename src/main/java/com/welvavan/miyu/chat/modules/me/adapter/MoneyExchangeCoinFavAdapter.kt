/*
 * Lists followed users with gender, noble, level and room badges, and growing pages are appended
 * without duplicates. Each row opens that user's homepage. The avatar either enters the room the
 * user is in or opens the homepage. The button passes the user's uid to the parent
 * `MoneyExchangeCoinFragment` of the owning fragment. Room state comes from the string fields
 * `in_room` and `is_live`, and both are parsed as numbers on every bind.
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
import com.welvavan.miyu.chat.model.FavListData
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.modules.me.fragment.MoneyExchangeCoinFavFragment
import com.welvavan.miyu.chat.modules.me.fragment.MoneyExchangeCoinFragment
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.UserUtils
import com.welvavan.miyu.databinding.ItemMoenyRechargeFavBinding

class MoneyExchangeCoinFavAdapter(
    private val context: Context,
    private val fragment: MoneyExchangeCoinFavFragment
) :
    RecyclerView.Adapter<MoneyExchangeCoinFavAdapter.ViewHolder>() {
    /**
     * Grows only through `addAll`, and duplicates are judged by the `FavListBean` equality that
     * `contains` uses.
     */
    private val mDatas: MutableList<FavListData.FavListBean> = ArrayList<FavListData.FavListBean>()


    class ViewHolder(itemBinding: ItemMoenyRechargeFavBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding=itemBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemMoenyRechargeFavBinding =
    ItemMoenyRechargeFavBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Always notifies, even when the list is already empty.
     */
    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends only entries not already present, including duplicates within `list` itself. For
     * example, 10 existing items plus 5 incoming, 2 of them already present, give a size of 13 and
     * `notifyItemRangeInserted(10, 3)`; nothing is sent when no entry is new.
     */
    fun addAll(list: List<FavListData.FavListBean>) {
        val oldSize = mDatas.size
        for (bean in list) {
            if (!mDatas.contains(bean)) mDatas.add(bean)
        }
        if (oldSize != mDatas.size) notifyItemRangeInserted(
            oldSize,
            Math.abs(mDatas.size - oldSize)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDatas[position]
        // A `gender` of 2 gets one icon, and every other value, 0 included, gets the other.
        if (bean.gender == 2) {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nv)
        } else {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nan)
        }
        if (bean.noble_level > 0) {
            // `noble_level` n uses index n - 1, so level 1 maps to the first image.
            holder.binding.itemNoble.setImageResource(
                ImageRes.imageNoble.get(
                    bean.noble_level - 1
                )
            )
            holder.binding.itemNoble.visibility = View.VISIBLE
        } else holder.binding.itemNoble.visibility = View.GONE
        holder.binding.itemNickname.setText(bean.nickname)
        holder.binding.itemSign.text = bean.sign
        val liveLevel = bean.live_level
        val level = bean.wealth_level
        UserUtils.userLiveLevel(holder.binding.itemUserLiveLevel,liveLevel)
        UserUtils.userLevel(holder.binding.itemUserLevel, level)

        // The level views are filled first and then hidden when the level is 0.
        holder.binding.itemUserLiveLevel.visibility = if (liveLevel == 0) View.GONE else View.VISIBLE
        holder.binding.itemUserLevel.visibility = if (level == 0) View.GONE else View.VISIBLE

        ImageUtil.loadImage(holder.binding.itemAvatar, bean.avatar, false, true, 0f)
        val inRoom = bean.in_room
        val isLive = bean.is_live
        // An empty or "0" `in_room` means no room. Any non-numeric text makes `toLong` throw
        // `NumberFormatException`.
        if (TextUtils.isEmpty(inRoom) || inRoom.toLong() == 0L
        ) {
            holder.binding.itemLivingText.visibility = View.GONE
            holder.binding.itemLivingBg.visibility = View.GONE
            holder.binding.itemLivingImage.visibility = View.GONE
            holder.binding.itemLivingAni.visibility = View.GONE
        } else {
            holder.binding.itemLivingText.visibility = View.VISIBLE
            holder.binding.itemLivingBg.visibility = View.VISIBLE
            // A non-zero `is_live` shows the animated badge with the live text. Otherwise the
            // static badge with the room text is shown.
            if (isLive != null && !TextUtils.isEmpty(isLive) && isLive.toInt() != 0) {
                holder.binding.itemLivingImage.visibility = View.GONE
                holder.binding.itemLivingAni.visibility = View.VISIBLE
                OtherUtils.setLoactionAssetWeb(holder.binding.itemLivingAni, "living_white_ani.webp")
                holder.binding.itemLivingText.text =
                    context.resources.getString(R.string.rank_item_living)
            } else {
                holder.binding.itemLivingImage.visibility = View.VISIBLE
                holder.binding.itemLivingAni.visibility = View.GONE
                holder.binding.itemLivingText.text =
                    context.resources.getString(R.string.rank_item_rooming)
                // The room id is compared with the user's own uid to choose between the two static
                // images.
                if (inRoom.toLong() == bean.uid) {
                    holder.binding.itemLivingImage
                        .setImageResource(R.drawable.fangjian)
                } else {
                    holder.binding.itemLivingImage
                        .setImageResource(R.drawable.gensui)
                }
            }
        }
        // The whole row always opens `HomepageActivity`, passing the uid under the key "uid".
        holder.itemView.setOnClickListener(View.OnClickListener {
            val intent = Intent(context, HomepageActivity::class.java)
            intent.putExtra("uid", bean.uid)
            context.startActivity(intent)
        })
        holder.binding.itemAvatar.setOnClickListener(
            View.OnClickListener
            {

                // Repeats the bind-time room check at tap time, using the values captured when the
                // row was bound.
                if (inRoom
                    == null || TextUtils.isEmpty(inRoom) || inRoom.toLong() == 0L
                ) {
                    val intent = Intent(context, HomepageActivity::class.java)
                    intent.putExtra("uid", bean.uid)
                    context.startActivity(intent)
                } else {
                    RoomHelper.enterRoom(
                        context,
                        inRoom,
                        bean.uid
                    )
                }
            })
        holder.binding.itemBtn.setOnClickListener {
            // When the owning fragment's parent is not a `MoneyExchangeCoinFragment`, the tap does
            // nothing.
            if (fragment.parentFragment is MoneyExchangeCoinFragment
            ) {
                val parentFragment =
                    fragment.parentFragment as MoneyExchangeCoinFragment
                parentFragment.showOtherFragment(bean.uid)
            }
        }
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }
}
