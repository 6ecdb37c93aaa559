/*
 * Shows a list of invited users, one row each, with badges, room or live status and an action
 * button. One type flag covers every row. Under NORMAL the button removes the user after a confirm
 * dialog. Under ADMIN it enters the user's room, or opens a chat if the user is in no room.
 * notifyType flips the flag and rebinds all rows, addAll appends rows, and deleteUser calls the
 * server and drops the row only when the reply decodes.
 */
package com.welvavan.miyu.chat.modules.invite.adapter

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
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.im.NIMManger
import com.welvavan.miyu.chat.model.InviterUserData
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.ConfirmDialog
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.UserUtils
import com.welvavan.miyu.databinding.ItemInviteBinding

class InviteUserAdapter(private val context: Context) : RecyclerView.Adapter<InviteUserAdapter.ViewHolder>() {

    /**
     * Row order is adapter position order; only addAll, clear and deleteUser change the list.
     */
    private val mDatas = ArrayList<InviterUserData.InviterUserBean>()
    /**
     * Starts as ADMIN and changes only through notifyType; every bound row reads it.
     */
    var type = Type.ADMIN
        private set

    enum class Type {
        NORMAL,
        ADMIN
    }

    class ViewHolder(itemBinding: ItemInviteBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding = itemBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemInviteBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun notifyType() {
        // A plain toggle, so two calls return to the starting value.
        type = if (type == Type.NORMAL) Type.ADMIN else Type.NORMAL
        // A full rebind is needed because every row's button text and style depend on type.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        this.mDatas.clear()
        notifyDataSetChanged()
    }

    fun addAll(users: List<InviterUserData.InviterUserBean>) {
        // Example: with 10 rows, adding 5 notifies an insert at position 10 with count 5. An empty
        // list makes addAll return false, so nothing is notified.
        val startPosition: Int = this.mDatas.size
        if (this.mDatas.addAll(users)) {
            notifyItemRangeInserted(startPosition, users.size)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDatas[position]
        // A gender of 2 picks icon_grzy_nv; any other value, including 0, picks icon_grzy_nan.
        if (bean.gender == 2) {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nv)
        } else {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nan)
        }
        holder.binding.itemNickname.text = bean.nickname
        holder.binding.itemSign.text = bean.sign
        // Holders are recycled, so each of the three club branches sets the visibility of all five
        // club views. A positive ward shows the protect badge in place of the club badge.
        if (!TextUtils.isEmpty(bean.in_club_name)) {
            if (bean.in_club_ward > 0) {
                holder.binding.itemClubBg.visibility = View.GONE
                holder.binding.itemClubLevel.visibility = View.GONE
                holder.binding.itemClubName.visibility = View.GONE
                holder.binding.itemProtect.visibility = View.VISIBLE
                holder.binding.itemProtectText.visibility = View.VISIBLE
                // ward starts at 1: a ward of 1 reads index 0 of getProtectBg.
                holder.binding.itemProtect.setImageResource(ImageRes.getProtectBg()[bean.in_club_ward - 1])
                holder.binding.itemProtectText.text = bean.in_club_level + " " + bean.in_club_name
            } else {
                holder.binding.itemProtect.visibility = View.GONE
                holder.binding.itemProtectText.visibility = View.GONE
                holder.binding.itemClubBg.visibility = View.VISIBLE
                holder.binding.itemClubLevel.visibility = View.VISIBLE
                holder.binding.itemClubName.visibility = View.VISIBLE
                // in_club_level is a numeric string; it is parsed for the background and colour
                // and shown as text.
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
            // Same 1-based lookup: a noble_level of 3 reads index 2.
            holder.binding.itemNoble.setImageResource(ImageRes.getImageNoble()[bean.noble_level - 1])
            holder.binding.itemNoble.visibility = View.VISIBLE
        } else {
            holder.binding.itemNoble.visibility = View.GONE
        }

        val live_level = bean.live_level
        val wealth_level = bean.wealth_level
        UserUtils.userLiveLevel(holder.binding.itemUserLiveLevel, live_level)
        UserUtils.userLevel(holder.binding.itemUserLevel, wealth_level)

        // A level of 0 hides the view that UserUtils has just filled.
        holder.binding.itemUserLiveLevel.visibility = if (live_level == 0) View.GONE else View.VISIBLE
        holder.binding.itemUserLevel.visibility = if (wealth_level == 0) View.GONE else View.VISIBLE

        ImageUtil.loadImage(holder.binding.itemAvatar, bean.avatar, false, true, 0f)

        val in_room = bean.in_room
        val is_live = bean.is_live

        // 在房间内时显示进房状态
        if (!TextUtils.isEmpty(in_room) && in_room!!.toLong() != 0L) {
            holder.binding.itemLivingText.visibility = View.VISIBLE
            holder.binding.itemLivingBg.visibility = View.VISIBLE
            // Any nonzero is_live shows the animation; null, empty or "0" shows the static image.
            if (is_live != null && !TextUtils.isEmpty(is_live) && is_live.toInt() != 0) {
                holder.binding.itemLivingImage.visibility = View.GONE
                holder.binding.itemLivingAni.visibility = View.VISIBLE
                // 直播中动画
                OtherUtils.setLoactionAssetWeb(holder.binding.itemLivingAni, "living_white_ani.webp")
                holder.binding.itemLivingText.text = context.resources.getString(R.string.rank_item_living)
            } else {
                holder.binding.itemLivingImage.visibility = View.VISIBLE
                holder.binding.itemLivingAni.visibility = View.GONE
                holder.binding.itemLivingText.text = context.resources.getString(R.string.rank_item_rooming)
                // A room id equal to the user's own uid shows fangjian; any other room shows
                // gensui.
                holder.binding.itemLivingImage.setImageResource(if (in_room.toLong() == bean.uid) R.drawable.fangjian else R.drawable.gensui)
            }
            holder.binding.itemBtn.setBackgroundResource(R.drawable.shape_radius_100_solid_maincolor)
            holder.binding.itemBtn.setTextColor(context.resources.getColor(R.color.white))
            holder.binding.itemBtn.text = context.resources.getString(R.string.room_enter_in)
        } else {
            holder.binding.itemLivingText.visibility = View.GONE
            holder.binding.itemLivingBg.visibility = View.GONE
            holder.binding.itemLivingImage.visibility = View.GONE
            holder.binding.itemLivingAni.visibility = View.GONE
            holder.binding.itemBtn.setBackgroundResource(R.drawable.shape_radius_100_stroke_1_miancolor)
            holder.binding.itemBtn.setTextColor(context.resources.getColor(R.color.mainColor))
            holder.binding.itemBtn.text = context.resources.getString(R.string.room_msg_chat_list)
        }

        // 跳转主页
        holder.itemView.setOnClickListener {
            val intent = Intent(context, HomepageActivity::class.java)
            intent.putExtra("uid", bean.uid)
            context.startActivity(intent)
        }

        // 移除成员，或进入房间 / 私聊
        holder.binding.itemBtn.setOnClickListener {
            // type is read at click time, so the current mode applies even if the row has not been
            // rebound since notifyType.
            if (type == Type.NORMAL) {
                // The dialog needs a support fragment manager; with any other context the click
                // does nothing.
                if (context is AppCompatActivity) {
                    val dialog = ConfirmDialog()
                    val bundle = Bundle()
                    bundle.putString("uid", bean.uid.toString())
                    bundle.putString("title", "是否移除徒弟？")
                    bundle.putString("tips", "对方将不再是你的徒弟")
                    bundle.putString("confirm", "移除")
                    dialog.setArguments(bundle)
                    dialog.show(context.supportFragmentManager, "ConfirmDialog")
                    dialog.setOnClickConfirmListener(object : ConfirmDialog.OnClickConfirmListener {
                        override fun onclick() {
                            // The user is removed only after the user confirms in the dialog.
                            deleteUser(bean)
                        }
                    })
                }
            } else {
                if (!TextUtils.isEmpty(in_room) && in_room!!.toLong() != 0L) {
                    // The room cover is stored before entering the room; the avatar click below
                    // follows the same order.
                    RoomManager.updateRoomCover(bean.room_cover)
                    RoomHelper.enterRoom(context, in_room, bean.uid)
                } else {
                    NIMManger.startActivity(context, bean.uid, bean.nickname, bean.avatar)
                }
            }
        }

        // 跳转房间或主页
        holder.binding.itemAvatar.setOnClickListener {
            if (!TextUtils.isEmpty(in_room) && in_room!!.toLong() != 0L) {
                RoomManager.updateRoomCover(bean.room_cover)
                RoomHelper.enterRoom(context, in_room, bean.uid)
            } else {
                val intent = Intent(context, HomepageActivity::class.java)
                intent.putExtra("uid", bean.uid)
                context.startActivity(intent)
            }
        }

        // With no distance, only the last-online text is shown; otherwise the two are joined with
        // "·".
        if (TextUtils.isEmpty(bean.distance_text)) {
            holder.binding.itemDistance.text = bean.last_online_at_text
        } else {
            holder.binding.itemDistance.text = bean.distance_text + "·" + bean.last_online_at_text
        }

        // In NORMAL mode this overrides the button text and style set above, whatever the user's
        // room state.
        if (type == Type.NORMAL) {
            holder.binding.itemBtn.text = "移除成员"
            holder.binding.itemBtn.setBackgroundResource(R.drawable.shape_radius_100_solid_maincolor)
            holder.binding.itemBtn.setTextColor(context.resources.getColor(R.color.white))
        }
    }

    override fun getItemCount(): Int {
        return this.mDatas.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun deleteUser(user: InviterUserData.InviterUserBean) {
        // Example: uid 42 gives "&id=42", which goes to the URL builder.
        val body = "&id=" + user.uid
        val url = ApiUtils.getApiUserDelDownline(body)
        val request = JsonObjectRequest(url, null,
                { response ->
                    try {
                        val text = MySingleton.decodeJson(context, response)
                        // A null decode leaves the row in place.
                        if (text == null) return@JsonObjectRequest
                        // The row is removed by equality, not by its bound position, because
                        // positions may have shifted while the request ran; a full refresh
                        // follows.
                        mDatas.remove(user)
                        notifyDataSetChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, { })
        request.retryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        val requestQueue = MySingleton.getRequestQueue()
        // If the queue is null, nothing is sent and the row stays.
        requestQueue?.add(request)
    }
}
