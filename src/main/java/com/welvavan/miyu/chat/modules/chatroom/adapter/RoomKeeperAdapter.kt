/*
 * Shows a room's admins as a RecyclerView list. Each row binds gender, noble and club badges, the
 * avatar and text from one RoomAdmin.RoomAdminBean. The shared type field switches every row
 * between a private-chat button and a delete button. Tapping the row or the avatar opens
 * HomepageActivity for that uid. Delete asks for confirmation in a dialog, then hands the uid and
 * row position to RoomAdminFragment.deleteAdmin, while removeAdmin drops a row by position.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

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
import com.welvavan.miyu.chat.customview.NoDoubleClickListener
import com.welvavan.miyu.chat.im.NIMManger
import com.welvavan.miyu.chat.model.RoomAdmin
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.ConfirmDialog
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.modules.me.fragment.RoomAdminFragment
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.ItemRoomKeeperListBinding

class RoomKeeperAdapter(
    private val context: Context,
    val fragment: RoomAdminFragment
) : RecyclerView.Adapter<RoomKeeperAdapter.ViewHolder>() {

    /**
     * Backing rows. Only clear, addAll and removeAdmin change them, and each change is followed by
     * a full refresh.
     */
    private val mDatas = mutableListOf<RoomAdmin.RoomAdminBean>()

    /**
     * Selects which button every row shows: ADMIN shows itemBtn for private chat, DELETE shows
     * itemDelete.
     */
    var type: Type = Type.ADMIN

    enum class Type {
        ADMIN,
        DELETE
    }

    class ViewHolder(val binding: ItemRoomKeeperListBinding) : RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val baseBinding: ItemRoomKeeperListBinding = ItemRoomKeeperListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ViewHolder(baseBinding)
    }

    /**
     * Flips the mode for the whole list and rebinds all rows, so every visible row swaps its
     * button at once.
     */
    fun notifyType() {
        type = if (type == Type.ADMIN)
            Type.DELETE
        else
            Type.ADMIN

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(list: List<RoomAdmin.RoomAdminBean>?) {
        if (list != null) {
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDatas[position]

        // A gender of 2 gets the female icon. Every other value, including 0, falls through to the
        // male icon.
        if (data.gender == 2) {//1男 2女
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nv)
        } else {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nan)
        }

        // noble_level is 1-based against ImageRes.imageNoble, so level 3 uses index 2. A level of
        // 0 or below hides the badge.
        if (data.noble_level > 0) {
            holder.binding.itemNoble.setImageResource(ImageRes.imageNoble[data.noble_level - 1])
            holder.binding.itemNoble.visibility = View.VISIBLE
        } else {
            holder.binding.itemNoble.visibility = View.GONE
        }


        holder.binding.itemNickname.text = data.nickname
        holder.binding.itemSign.text = data.sign
        holder.binding.itemDistance.text = data.last_online_at_text

        ImageUtil.loadImage(holder.binding.itemAvatar, data.avatar, isCircle = true)


        holder.itemView.setOnClickListener {
            val intent = Intent(context, HomepageActivity::class.java)
            intent.putExtra("uid", data.uid)
            context.startActivity(intent)
        }

        // There are three cases. With no club name, all five club views are hidden. With a ward
        // above 0, the guard badge shows. Otherwise the plain club badge shows. Each branch sets
        // visibility on the views it uses, so a recycled holder never keeps the previous row's
        // badge.
        if (!TextUtils.isEmpty(data.in_club_name)) {
            if (data.in_club_ward > 0) {
                holder.binding.itemClubBg.visibility = View.GONE
                holder.binding.itemClubLevel.visibility = View.GONE
                holder.binding.itemClubName.visibility = View.GONE

                holder.binding.itemProtect.visibility = View.VISIBLE
                holder.binding.itemProtectText.visibility = View.VISIBLE

                // in_club_ward is 1-based. For example, ward 2 with level "5" and name "A" picks
                // protectBg[1] and shows the text "5 A".
                holder.binding.itemProtect.setImageResource(ImageRes.protectBg[data.in_club_ward - 1])
                holder.binding.itemProtectText.text = "${data.in_club_level} ${data.in_club_name}"
            } else {

                holder.binding.itemProtect.visibility = View.GONE
                holder.binding.itemProtectText.visibility = View.GONE

                holder.binding.itemClubBg.visibility = View.VISIBLE
                holder.binding.itemClubLevel.visibility = View.VISIBLE
                holder.binding.itemClubName.visibility = View.VISIBLE

                // in_club_level is a string that is parsed to an int for the background and the
                // text colour. A non-numeric value throws NumberFormatException here.
                holder.binding.itemClubBg.setImageResource(ImageRes.getClubBg(Integer.parseInt(data.in_club_level)))
                holder.binding.itemClubLevel.text = data.in_club_level
                holder.binding.itemClubLevel.setTextColor(ImageRes.getClubTextColor(Integer.parseInt(data.in_club_level)))
                holder.binding.itemClubName.text = data.in_club_name
            }
        } else {
            holder.binding.itemClubBg.visibility = View.GONE
            holder.binding.itemClubLevel.visibility = View.GONE
            holder.binding.itemClubName.visibility = View.GONE
            holder.binding.itemProtect.visibility = View.GONE
            holder.binding.itemProtectText.visibility = View.GONE
        }


        // The mode is applied in bind, so the full refresh from notifyType reaches every row.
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

        //私聊
        holder.binding.itemBtn.setOnClickListener {
            NIMManger.startActivity(
                context,
                data.uid,
                data.nickname,
                data.avatar
            )
        }


        holder.binding.itemDelete.setOnClickListener(object : NoDoubleClickListener(1000) {
            override fun onNoDoubleClick(v: View) {
                // Showing the dialog needs supportFragmentManager. With any other kind of context,
                // the tap does nothing.
                if (context is AppCompatActivity) {
                    val dialog = ConfirmDialog()
                    val bundle = Bundle()
                    bundle.putString("uid", data.uid.toString())
                    bundle.putString("title", "是否确认删除此管理?")
                    dialog.arguments = bundle
                    dialog.show(
                        context.supportFragmentManager,
                        "ConfirmDialog"
                    )
                    // The confirm listener is attached right after show, and the uid also travels
                    // to the dialog as a string argument.
                    dialog.setOnClickConfirmListener(object : ConfirmDialog.OnClickConfirmListener {
                        override fun onclick() {

                            // The position is the one captured when this row was bound. The full
                            // refreshes after each list change rebind the rows, so later taps
                            // capture current positions.
                            fragment.deleteAdmin(data.uid, position)
                        }
                    })
                }
            }
        })
    }


    fun removeAdmin(position: Int) {
        // Does nothing on an empty list or when position is at or past the end. Otherwise it
        // removes that row and refreshes the whole list.
        if (mDatas.isNotEmpty()) {
            if (position < mDatas.size) {
                mDatas.removeAt(position)
                notifyDataSetChanged()
            }
        }
    }

}
