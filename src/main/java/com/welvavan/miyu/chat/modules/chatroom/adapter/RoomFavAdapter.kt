/*
 * Shows users from FavListData with gender, noble, club or guard badges, a live or in-room
 * indicator and an action button. The button's look, label and action depend on the user's in_room
 * and is_live strings and on RoomManager.isAnchor. Tapping the row opens HomepageActivity for the
 * uid. Tapping the avatar or the button enters the room through RoomHelper, starts a private chat
 * through NIMManger, or sends a PK request. invitePk adds a Volley request to the MySingleton
 * queue; when the response decodes, it shows a toast and dismisses the parent
 * RoomCommunicateFragment of roomFavFragment.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.im.NIMManger
import com.welvavan.miyu.chat.model.FavListData
import com.welvavan.miyu.chat.modules.chatroom.fragment.RoomCommunicateFragment
import com.welvavan.miyu.chat.modules.chatroom.fragment.RoomFavFragment
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.ItemRoomFavListBinding

import org.json.JSONObject

class RoomFavAdapter(private val context: Context, private val roomFavFragment: RoomFavFragment): RecyclerView.Adapter<RoomFavAdapter.ViewHolder>() {

    /**
     * Changed only through clear and addAll, and each call refreshes the whole list.
     */
    private val mDatas: MutableList<FavListData.FavListBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRoomFavListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = mDatas.size

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends without removing duplicates, and a null list is ignored, so callers replace the
     * content by calling clear first.
     */
    fun addAll(list: List<FavListData.FavListBean>?) {
        if (list != null) {
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDatas[position]
        //性别
        if (bean.gender == 2) {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nv)
        } else {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nan)
        }
        //贵族等级
        if (bean.noble_level > 0) {
            holder.binding.itemNoble.setImageResource(ImageRes.getImageNoble()[bean.noble_level - 1])
            holder.binding.itemNoble.visibility = View.VISIBLE
        } else {
            holder.binding.itemNoble.visibility = View.GONE
        }
        holder.binding.itemNickname.text = bean.nickname
        holder.binding.itemSign.text = bean.sign
        ImageUtil.loadImage(holder.binding.itemAvatar, bean.avatar, false, true)

        // Both values are strings. A non-empty in_room that parses to a nonzero number means "in a
        // room", and a nonzero is_live means live; the same tests are repeated in the click
        // listeners below.
        val in_room =bean.in_room
        val is_live = bean.is_live
        // Enabled is reset on every bind because the anchor branch below can disable a recycled
        // button.
        holder.binding.itemBtn.isEnabled = true
        if (in_room != null && !TextUtils.isEmpty(in_room) && in_room.toLong() != 0L ) {
            holder.binding.itemLivingText.visibility = View.VISIBLE
            holder.binding.itemLivingBg.visibility = View.VISIBLE
            if (is_live != null && !TextUtils.isEmpty(is_live) && is_live.toInt() != 0) {
                holder.binding.itemLivingImage.visibility = View.GONE
                holder.binding.itemLivingAni.visibility = View.VISIBLE
                OtherUtils.setLoactionAssetWeb(holder.binding.itemLivingAni, "living_white_ani.webp")
                holder.binding.itemLivingText.text = context.resources.getString(R.string.rank_item_living)
            } else {
                holder.binding.itemLivingImage.visibility = View.VISIBLE
                holder.binding.itemLivingAni.visibility = View.GONE
                holder.binding.itemLivingText.text = context.resources.getString(R.string.rank_item_rooming)
                // In a room but not live: when in_room equals the user's own uid the fangjian
                // drawable is shown, otherwise gensui.
                holder.binding.itemLivingImage.setImageResource(if (in_room.toLong() == bean.uid) R.drawable.fangjian else R.drawable.gensui)
            }
            //设置按钮样式
            holder.binding.itemBtn.setBackgroundResource(R.drawable.shape_radius_100_solid_maincolor)
            holder.binding.itemBtn.setTextColor(context.resources.getColor(R.color.white))
            //是否是主播
            if (RoomManager.isAnchor()) {
                // An anchor looking at a live user who has button_text sees that text, and the
                // button is clickable only when button_click is exactly "1"; in every other case
                // the label is room_enter_in.
                if (is_live != null && !TextUtils.isEmpty(is_live) && is_live.toInt() != 0 && !TextUtils.isEmpty(bean.button_text)) {
                    holder.binding.itemBtn.text = bean.button_text
                    holder.binding.itemBtn.isEnabled = TextUtils.equals(bean.button_click, "1")
                } else {
                    holder.binding.itemBtn.text = context.resources.getString(R.string.room_enter_in)
                }
            } else {
                holder.binding.itemBtn.text = context.resources.getString(R.string.room_enter_in)
            }
        } else {
            // When the user is in no room, every living view is hidden so that a recycled row does
            // not keep them, and the button switches to the outlined style with the chat label.
            holder.binding.itemLivingText.visibility = View.GONE
            holder.binding.itemLivingBg.visibility = View.GONE
            holder.binding.itemLivingImage.visibility = View.GONE
            holder.binding.itemLivingAni.visibility = View.GONE
            //设置按钮样式
            holder.binding.itemBtn.setBackgroundResource(R.drawable.shape_radius_100_stroke_1_miancolor)
            holder.binding.itemBtn.setTextColor(context.resources.getColor(R.color.mainColor))
            holder.binding.itemBtn.text = context.resources.getString(R.string.room_msg_chat_list)
        }
        //处理守护和俱乐部
        if (!TextUtils.isEmpty(bean.in_club_name)) {
            // A positive in_club_ward shows the guard badge from the 1-based
            // ImageRes.getProtectBg(), so ward 2 uses entry 1. Otherwise the club badge is used,
            // with its image and text colour taken from in_club_level parsed as an Int.
            if (bean.in_club_ward >0) {
                //守护
                holder.binding.itemClubBg.visibility = View.GONE
                holder.binding.itemClubLevel.visibility = View.GONE
                holder.binding.itemClubName.visibility = View.GONE
                holder.binding.itemProtect.visibility = View.VISIBLE
                holder.binding.itemProtectText.visibility = View.VISIBLE
                holder.binding.itemProtect.setImageResource(ImageRes.getProtectBg()[bean.in_club_ward - 1])
                // For example, level "5" and name "Stars" give "5 Stars".
                holder.binding.itemProtectText.text = "${bean.in_club_level} ${bean.in_club_name}"
            } else {
                //俱乐部
                holder.binding.itemProtect.visibility = View.GONE
                holder.binding.itemProtectText.visibility = View.GONE
                holder.binding.itemClubBg.visibility = View.VISIBLE
                holder.binding.itemClubLevel.visibility = View.VISIBLE
                holder.binding.itemClubName.visibility = View.VISIBLE

                holder.binding.itemClubBg.setImageResource(ImageRes.getClubBg(bean.in_club_level.toInt()))
                holder.binding.itemClubLevel.text = bean.in_club_level
                holder.binding.itemClubLevel.setTextColor(ImageRes.getClubTextColor(bean.in_club_level.toInt()))
                holder.binding.itemClubName.text = bean.in_club_name
            }
        } else {
            // With no club name, all five badge views are hidden so that a recycled row does not
            // keep an earlier badge.
            holder.binding.itemClubBg.visibility = View.GONE
            holder.binding.itemClubLevel.visibility = View.GONE
            holder.binding.itemClubName.visibility = View.GONE
            holder.binding.itemProtect.visibility = View.GONE
            holder.binding.itemProtectText.visibility = View.GONE
        }
        holder.binding.itemLastOnline.text = bean.last_online_at_text
        //点击事件
        holder.itemView.setOnClickListener {
            val intent = Intent(context, HomepageActivity::class.java)
            intent.putExtra("uid", bean.uid)
            context.startActivity(intent)
        }
        holder.binding.itemAvatar.setOnClickListener{
            // Same in-room test as the indicator above: in a room it enters that room, otherwise
            // it opens the profile.
            if (in_room != null && !TextUtils.isEmpty(in_room) && in_room.toLong() != 0L) {
                RoomHelper.enterRoom(context, in_room, bean.uid)
            } else {
                val intent = Intent(context, HomepageActivity::class.java)
                intent.putExtra("uid", bean.uid)
                context.startActivity(intent)
            }

        }
        holder.binding.itemBtn.setOnClickListener{
            // The action matches the label chosen in the bind step: no room starts a private chat,
            // an anchor with a live target that has button_text sends a PK invite, and every other
            // case enters the room. A disabled button gets no click.
            if (TextUtils.isEmpty(in_room) || (in_room != null && in_room.toLong() == 0L)) {
                //私聊
                NIMManger.startActivity(context, bean.uid, bean.nickname, bean.avatar)
            } else {
                //是否主播
                if (RoomManager.isAnchor()) {
                    //判断是否可点击
                    if (is_live != null && !TextUtils.isEmpty(is_live) && is_live.toInt() != 0 && !TextUtils.isEmpty(bean.button_text)) {
                        //邀请pk
                        invitePk(bean.uid)
                    } else {
                        RoomHelper.enterRoom(context, in_room, bean.uid)
                    }
                } else {
                    RoomHelper.enterRoom(context, in_room, bean.uid)
                }
            }
        }

    }

    //邀请pk
    private fun invitePk(uid: Long) {
        // ApiUtils.pkApply receives a query fragment that carries the target uid as to_uid.
        val url = ApiUtils.pkApply("&to_uid=${uid}")
        val request = JsonObjectRequest(
            url, null,
            Response.Listener { response: JSONObject? ->
                try {
                    // A null result from MySingleton.decodeJson skips both the toast and the
                    // dismiss. Any exception, including one thrown by !! on a null response, is
                    // printed and goes no further.
                    val jsonObject: JSONObject? = MySingleton.decodeJson(context, response!!)
                    if (jsonObject != null) {
                        ToastUtils.getInstance().showToast(context,
                            context.resources.getString(R.string.pk_invite_toast)
                        )
                        //关闭弹窗
                        if (roomFavFragment.parentFragment is RoomCommunicateFragment) {
                            (roomFavFragment.parentFragment as RoomCommunicateFragment).dismiss()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error: VolleyError? -> })
        request.retryPolicy = DefaultRetryPolicy(5000, 0, 1f)
        // If getRequestQueue returns null, the request is never sent.
        MySingleton.getRequestQueue()?.add(request)
    }

    class ViewHolder(itemBinding: ItemRoomFavListBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding = itemBinding
    }

}
