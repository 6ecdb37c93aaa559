/*
 * Lists motion items as cover images filled through clear and addAll. A tap records the item's id
 * in a stored recent list and then requests the send, either to the user in to_uid or to the
 * current room. A successful response is decoded and closes the owning dialog.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.MotionListData
import com.welvavan.miyu.chat.model.RoomStateInfo
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomMotionDialog
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.databinding.ItemRoomMotionListBinding

class RoomMotionAdapter(private val context: Context, private val dialog: RoomMotionDialog, private val to_uid: Long) :
    RecyclerView.Adapter<RoomMotionAdapter.ViewHolder>() {

    /**
     * For room use: to_uid 0 makes sendMotion target the current room instead of a user.
     */
    constructor(context: Context, dialog: RoomMotionDialog) : this(context, dialog, 0)

    private val mDatas: MutableList<MotionListData.MotionListBean> = mutableListOf()

    class ViewHolder(val binding: ItemRoomMotionListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRoomMotionListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = mDatas.size

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        // Unlike addAll, this always notifies, even when the list was already empty.
        mDatas.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(list: List<MotionListData.MotionListBean>?) {
        if (list != null) {
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dataBean = mDatas[position]
        ImageUtil.loadImage(holder.binding.itemIcon, dataBean.cover)
        holder.itemView.setOnClickListener {
            // The recent list is saved before the request goes out, so it changes even when
            // sending fails.
            addRecentMotion(dataBean.id)
            sendMotion(dataBean.id)
        }
    }

    // Sends to a private chat when to_uid is set, otherwise to the current room
    private fun sendMotion(dataId: String) {
        val url: String
        if (to_uid != 0L) {
            val data = "&to_uid=$to_uid&motion_id=$dataId"
            url = ApiUtils.getApiMsgMotion(data)
        } else {
            // In room mode with no room state, this returns before any request, so nothing is sent
            // and the dialog stays open.
            val roomStateInfo: RoomStateInfo = RoomManager.getRoomStateInfo() ?: return
            val data = "&id=${roomStateInfo.id}&motion_id=$dataId"
            url = ApiUtils.getApiRoomMotion(data)
        }
        // Failures reach an empty listener. If decodeJson throws, dismiss is skipped and the
        // dialog stays open.
        val request = JsonObjectRequest(url, null, { response ->
            try {
                MySingleton.decodeJson(context, response)
                dialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, {})
        request.setRetryPolicy(DefaultRetryPolicy(5000, 0, 1f))
        // When there is no request queue, the request is dropped without notice.
        MySingleton.getRequestQueue()?.add(request)
    }

    /**
     * Keeps up to 15 ids as one comma-separated string, oldest first. For example, 15 stored ids a
     * through o plus a new p drops a and keeps b through p. An id already present stays where it
     * is, and the string is saved unchanged.
     */
    private fun addRecentMotion(dataId: String) {
        val recentUsedMotion = MMKVUtils.getRecentUsedMotion()
        if (recentUsedMotion.isNullOrEmpty()) {
            MMKVUtils.saveRecentUsedMotion(dataId)
            return
        }
        val split = recentUsedMotion.split(",")
        val temp: MutableList<String> = mutableListOf()
        temp.addAll(split)
        if (!temp.contains(dataId)) {
            if (temp.size >= 15) {
                temp.removeAt(0)
            }
            temp.add(dataId)
        }
        // Rejoins the ids with commas and no trailing separator.
        val builder = StringBuilder()
        for (index in temp.indices) {
            builder.append(temp[index])
            if (index != temp.size - 1) {
                builder.append(",")
            }
        }
        MMKVUtils.saveRecentUsedMotion(builder.toString())
    }
}
