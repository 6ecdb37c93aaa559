/*
 * Shows room members in a RecyclerView with avatar, gender, noble and club badges, plus one action
 * button whose kind depends on the adapter's mode. In ADMIN mode each row offers itemBtn, which
 * opens a chat with that member through NIMManger. In DELETE mode it offers itemDelete, which asks
 * for confirmation and then passes the uid and row position to the owning RoomJoyFragment's
 * deleteJoy. notifyType flips the mode and rebinds all rows, while removeJoy drops one row by
 * position. Tapping a row or its avatar opens HomepageActivity for that member's uid.
 */
package com.welvavan.miyu.chat.modules.me.adapter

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
import com.welvavan.miyu.chat.customview.NoDoubleClickListener
import com.welvavan.miyu.chat.im.NIMManger
import com.welvavan.miyu.chat.model.RoomJoinListData
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.ConfirmDialog
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.modules.me.fragment.RoomJoyFragment
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.ItemRoomJoyBinding

class RoomJoyAdapter(private val context: Context, private val fragment: RoomJoyFragment) : RecyclerView.Adapter<RoomJoyAdapter.ViewHolder>() {

    private val mDatas = mutableListOf<RoomJoinListData.RoomJoinListBean>()

    /**
     * Row mode read in onBindViewHolder to pick the action button; starts as ADMIN.
     */
    private var type = Type.ADMIN

    class ViewHolder(private val itemBinding: ItemRoomJoyBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding get() = itemBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRoomJoyBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount() = mDatas.size

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends to the current rows; a null list is ignored and nothing is rebound.
     */
    fun addAll(list: List<RoomJoinListData.RoomJoinListBean>?) {
        if (list != null) {
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }

    fun getType() = type

    /**
     * Changes the mode without rebinding, so rows already on screen keep the old button until the
     * next notify; notifyType rebinds.
     */
    fun setType(type: Type) {
        this.type = type
    }

    fun notifyType() {
        type = if (type == Type.ADMIN) {
            Type.DELETE
        } else {
            Type.ADMIN
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDatas[position]
        // Gender 2 gets icon_grzy_nv; any other value, including unexpected ones, gets
        // icon_grzy_nan.
        if (data.gender == 2) {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nv)
        } else {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nan)
        }

        // Levels are 1-based into imageNoble: level 1 uses index 0, so a level above the array
        // size throws.
        if (data.noble_level > 0) {
            holder.binding.itemNoble.setImageResource(ImageRes.imageNoble[data.noble_level - 1])
            holder.binding.itemNoble.visibility = View.VISIBLE
        } else {
            holder.binding.itemNoble.visibility = View.GONE
        }

        holder.binding.itemNickname.text = data.nickname
        holder.binding.itemSign.text = data.sign
        holder.binding.itemDistance.text = data.last_online_at_text

        ImageUtil.loadImage(holder.binding.itemAvatar, data.avatar, false, true, 0f)
        holder.itemView.setOnClickListener {
            val intent = Intent(context, HomepageActivity::class.java)
            intent.putExtra("uid", data.uid)
            context.startActivity(intent)
        }

        // Every badge view's visibility is set in each branch because holders are reused and would
        // otherwise keep the previous member's badges.
        if (!TextUtils.isEmpty(data.in_club_name)) {
            // A positive ward shows the protect badge from protectBg[ward - 1] with text such as
            // "3 Name"; otherwise the club badge image and text color come from the level.
            // in_club_level is a string parsed with toInt, so it must hold an integer.
            if (data.in_club_ward > 0) {
                holder.binding.itemClubBg.visibility = View.GONE
                holder.binding.itemClubLevel.visibility = View.GONE
                holder.binding.itemClubName.visibility = View.GONE
                holder.binding.itemProtect.visibility = View.VISIBLE
                holder.binding.itemProtectText.visibility = View.VISIBLE
                holder.binding.itemProtect.setImageResource(ImageRes.protectBg[data.in_club_ward - 1])
                holder.binding.itemProtectText.text = "${data.in_club_level} ${data.in_club_name}"
            } else {
                holder.binding.itemProtect.visibility = View.GONE
                holder.binding.itemProtectText.visibility = View.GONE
                holder.binding.itemClubBg.visibility = View.VISIBLE
                holder.binding.itemClubLevel.visibility = View.VISIBLE
                holder.binding.itemClubName.visibility = View.VISIBLE
                holder.binding.itemClubBg.setImageResource(ImageRes.getClubBg(data.in_club_level.toInt()))
                holder.binding.itemClubLevel.text = data.in_club_level
                holder.binding.itemClubLevel.setTextColor(ImageRes.getClubTextColor(data.in_club_level.toInt()))
                holder.binding.itemClubName.text = data.in_club_name
            }
        } else {
            holder.binding.itemClubBg.visibility = View.GONE
            holder.binding.itemClubLevel.visibility = View.GONE
            holder.binding.itemClubName.visibility = View.GONE
            holder.binding.itemProtect.visibility = View.GONE
            holder.binding.itemProtectText.visibility = View.GONE
        }

        // Exactly one of the two action views is visible in each mode.
        if (type == Type.ADMIN) {
            holder.binding.itemDelete.visibility = View.GONE
            holder.binding.itemBtn.visibility = View.VISIBLE
        } else {
            holder.binding.itemDelete.visibility = View.VISIBLE
            holder.binding.itemBtn.visibility = View.GONE
        }

        holder.binding.itemAvatar.setOnClickListener {
            val intent = Intent(context, HomepageActivity::class.java)
            intent.putExtra("uid", data.uid)
            context.startActivity(intent)
        }

        holder.binding.itemBtn.setOnClickListener {
            NIMManger.startActivity(context, data.uid, data.nickname, data.avatar)
        }

        // position is captured at bind time; it stays current because removeJoy rebinds every row
        // after a removal.
        holder.binding.itemDelete.setOnClickListener(object : NoDoubleClickListener(1000) {
            override fun onNoDoubleClick(v: View) {
                // The dialog needs supportFragmentManager, so with any other kind of context the
                // tap does nothing.
                if (context is AppCompatActivity) {
                    var dialog = ConfirmDialog()

                    var bundle = Bundle()
                    // The uid is passed as a string in the dialog arguments along with the prompt
                    // title.
                    bundle.putString("uid", "${data.uid}")
                    bundle.putString("title", "是否确认删除此成员?")

                    dialog.arguments = bundle

                    dialog.show(context.supportFragmentManager, "ConfirmDialog")

                    dialog.setOnClickConfirmListener(object : ConfirmDialog.OnClickConfirmListener {
                        override fun onclick() {
                            fragment.deleteJoy(data.uid, position)
                        }
                    })
                }
            }
        })
    }

    /**
     * Removes the row at position; an empty list or a position past the end is ignored. Rebinding
     * every row keeps the positions captured by delete listeners in step with the list.
     */
    fun removeJoy(position: Int) {
        if (mDatas.isEmpty()) {
            return
        }
        if (position < mDatas.size) {
            mDatas.removeAt(position)
            notifyDataSetChanged()
        }
    }

    enum class Type {
        ADMIN,
        DELETE
    }
}
