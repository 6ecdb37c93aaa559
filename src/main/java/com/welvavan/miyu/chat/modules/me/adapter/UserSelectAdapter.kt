/*
 * Shows the accounts held in the stored user list as rows that the user can switch to or remove.
 * Rows come in through addAll and clear, and each bind draws the gender, noble and club or ward
 * badges and marks the account whose uid matches MMKVUtils.getUid(). The shared type field sets
 * whether the other rows show a login button or a delete button, and notifyType flips it and
 * redraws every row. A login tap passes the call, live-room and same-account checks and then opens
 * ConfirmDialog, which switches through UserHelper. A delete tap opens PopConfirmView, which hands
 * off to deleteUid.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.UserHelper
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.customview.NoDoubleClickListener
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.db.model.ChatListUserData
import com.welvavan.miyu.chat.modules.avchat.manager.AvChatViewController
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.ConfirmDialog
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import com.welvavan.miyu.databinding.ItemUserSelectBinding

class UserSelectAdapter(val context: Context) : RecyclerView.Adapter<UserSelectAdapter.ViewHolder>() {

    /**
     * Backs every row. It changes only in clear, addAll and deleteUid, and each of these calls
     * notifyDataSetChanged so rows never show stale data.
     */
    private val mDatas: MutableList<ChatListUserData> = ArrayList()
    /**
     * Read at bind time and again inside the click listeners, so flipping it changes what taps do
     * even on rows that are already bound.
     */
    var type: Type = Type.LOGIN

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = ItemUserSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    class ViewHolder(itemBinding: ItemUserSelectBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding : ItemUserSelectBinding
        init {
            binding = itemBinding
        }
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    /**
     * For example, going from LOGIN to DELETE redraws every row so that itemDelete replaces
     * itemLogin on all rows except the current account's row.
     */
    fun notifyType() {
        type = if (type == Type.LOGIN) {
            Type.DELETE
        } else {
            Type.LOGIN
        }
        notifyDataSetChanged()
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    /**
     * A null list is ignored with no refresh. Items are appended, not replaced, so callers clear
     * first if they want to avoid duplicate rows.
     */
    fun addAll(data: List<ChatListUserData>?) {
        if (data != null) {
            mDatas.addAll(data)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = mDatas[position]

        // Only gender 2 gets the first icon. Every other value, including 0 or unknown, gets the
        // second.
        if (user.gender == 2) {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nv)
        } else {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nan)
        }

        // Level n uses entry n-1, so level 1 reads index 0. Levels must stay within the size of
        // ImageRes.imageNoble.
        if (user.noble_level != null && user.noble_level!!> 0) {
            holder.binding.itemNoble.setImageResource(ImageRes.imageNoble[user.noble_level!! - 1])
            holder.binding.itemNoble.visibility = View.VISIBLE
        } else {
            holder.binding.itemNoble.visibility = View.GONE
        }

        holder.binding.itemNickname.text = user.nickname
        holder.binding.itemUid.text = String.format(context.resources.getString(R.string.app_id), user.uid)
        ImageUtil.loadImage(holder.binding.itemAvatar, user.avatar, false, true, 0f)
        // The current account shows only the selected mark, whatever the type, so it offers
        // neither login nor delete here.
        if (user.uid == MMKVUtils.getUid()) {
            holder.binding.itemSelected.visibility = View.VISIBLE
            holder.binding.itemLogin.visibility = View.GONE
            holder.binding.itemDelete.visibility = View.GONE
        } else {
            holder.binding.itemSelected.visibility = View.GONE
            if (type == Type.LOGIN) {
                holder.binding.itemLogin.visibility = View.VISIBLE
                holder.binding.itemDelete.visibility = View.GONE
            } else {
                holder.binding.itemLogin.visibility = View.GONE
                holder.binding.itemDelete.visibility = View.VISIBLE
            }
        }

        // Needs both a non-empty club name and a level. A positive ward swaps the club badge for
        // protectBg[ward-1] with text "level name", for example level "3" and name "abc" give "3
        // abc". Otherwise the level string goes through toInt for the background and text colour,
        // so it must be numeric.
        if (!TextUtils.isEmpty(user.in_club_name) && user.in_club_level != null) {
            if (user.in_club_ward != null && user.in_club_ward!! > 0) {
                holder.binding.itemClubBg.visibility = View.GONE
                holder.binding.itemClubLevel.visibility = View.GONE
                holder.binding.itemClubName.visibility = View.GONE
                holder.binding.itemProtect.visibility = View.VISIBLE
                holder.binding.itemProtectText.visibility = View.VISIBLE
                holder.binding.itemProtect.setImageResource(ImageRes.protectBg[user.in_club_ward!! - 1])
                holder.binding.itemProtectText.text =
                    user.in_club_level.toString() + " " + user.in_club_name
            } else {
                holder.binding.itemProtect.visibility = View.GONE
                holder.binding.itemProtectText.visibility = View.GONE
                holder.binding.itemClubBg.visibility = View.VISIBLE
                holder.binding.itemClubLevel.visibility = View.VISIBLE
                holder.binding.itemClubName.visibility = View.VISIBLE
                holder.binding.itemClubBg.setImageResource(ImageRes.getClubBg(user.in_club_level!!.toInt()))
                holder.binding.itemClubLevel.text = user.in_club_level
                holder.binding.itemClubLevel.setTextColor(ImageRes.getClubTextColor(user.in_club_level!!.toInt()))
                holder.binding.itemClubName.text = user.in_club_name
            }
        } else {
            holder.binding.itemClubBg.visibility = View.GONE
            holder.binding.itemClubLevel.visibility = View.GONE
            holder.binding.itemClubName.visibility = View.GONE
            holder.binding.itemProtect.visibility = View.GONE
            holder.binding.itemProtectText.visibility = View.GONE
        }
        // A tap on the whole row goes through the login button, so it gets the same guards and the
        // same confirm step.
        holder.itemView.setOnClickListener(View.OnClickListener {
            holder.binding.itemLogin.performClick()
        })
        holder.binding.itemLogin.setOnClickListener(object : NoDoubleClickListener(1000) {
            override fun onNoDoubleClick(v: View) {
                // The checks run in order: delete mode ignores the tap, a busy voice call blocks
                // silently, and hosting a room shows a toast and stops.
                if (type == Type.DELETE) {
                    return
                }
                //语音中，不可以切换到其他账号
                if (AvChatViewController.get().isAvBusy()) return

                //直播中，不可以切换到其他账号
                if (RoomManager.isAnchor()) {
                    ToastUtils.getInstance().showToast(context, "结束直播了再切换！", 1)
                        .show()
                    return
                }
                if (AvChatViewController.get().isAvBusy()) return

                // Tapping the account that is already active does nothing.
                if (MMKVUtils.getUid() == user.uid) return
                //确认登出当前用户
                if (context is AppCompatActivity) {
                    val confirmDialog = ConfirmDialog()
                    val bundle = Bundle()
                    bundle.putString("uid", "" + user.uid)
                    bundle.putString("title", "是否切换到此账号？")
                    confirmDialog.arguments = bundle
                    confirmDialog.show(
                        context.getSupportFragmentManager(),
                        "ConfirmDialog"
                    )
                    // The switch happens only when the user confirms, and it passes this row's uid
                    // and the activity to UserHelper.
                    confirmDialog.setOnClickConfirmListener(object : ConfirmDialog.OnClickConfirmListener {
                        override fun onclick() {
                            UserHelper.getUserChangeInfo(user.uid, context)
                        }
                    })
                }
            }
        })

        holder.binding.itemDelete.setOnClickListener(object : NoDoubleClickListener(1000) {
            override fun onNoDoubleClick(v: View) {
                // Nothing is removed until the user presses the confirm button. The position
                // handed to deleteUid is the one captured when this row was bound.
                val popConfirmView = PopConfirmView.getInstance()
                    .setTitle("删除账号")
                    .setText("是否删除迷遇号为" + user.uid + "的账号?")
                    .setYesText("确认删除")
                    .setNoText("我再想想")
                popConfirmView.setYesClickListener(View.OnClickListener {
                    deleteUid(user.uid, position)
                }).show(context)
            }
        })
    }

    /**
     * Finds the uid in the stored list by string comparison, then removes it and its saved server
     * public key and saves the shorter list. After that it drops the adapter row only if position
     * is still in range. The loop breaks right after the removal because the list was changed
     * while being iterated. If the uid is not stored, neither storage nor the row changes. A null
     * stored list returns at once.
     */
    fun deleteUid(uid: Long, position: Int) {
        val mutableUser = MMKVUtils.getMutableUser() ?: return
        for (item in mutableUser) {
            if (TextUtils.equals(uid.toString(), item)) {
                mutableUser.remove(uid.toString())
                MMKVUtils.removeMutableUserServerPublicKey(uid)
                MMKVUtils.saveMutableUser(mutableUser)
                if (mDatas.isNotEmpty() && position < mDatas.size) {
                    mDatas.removeAt(position)
                    notifyDataSetChanged()
                }
                break
            }
        }
    }

    /**
     * Chooses which action button the rows other than the current account show, and whether login
     * taps are ignored.
     */
    enum class Type {
        LOGIN,  //登录模式
        DELETE  //删除模式
    }
}
