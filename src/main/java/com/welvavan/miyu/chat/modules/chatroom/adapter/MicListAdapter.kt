/*
 * Lists users waiting to join a mic so that each one can be accepted or refused from inside a
 * ConnectDialogFragment. The fragment fills the list through clear and addAll, and each bound row
 * shows gender, noble badge, wealth level and avatar. Accept passes the row's uid to
 * BaseRoomHelper and closes the fragment. Refuse sends a Volley request for the current room, and
 * once the reply decodes it asks the fragment to reload through initData.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.customview.NoDoubleClickListener
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.WantTalkUserListData
import com.welvavan.miyu.chat.modules.chatroom.fragment.ConnectDialogFragment
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.UserUtils
import com.welvavan.miyu.databinding.ItemRoomMicNewListBinding

class MicListAdapter(private val context: Context, private val fragment: ConnectDialogFragment) : RecyclerView.Adapter<MicListAdapter.ViewHolder>() {

    /**
     * Backs every row; only clear and addAll change it, and each change redraws the whole list.
     */
    private val mDatas = mutableListOf<WantTalkUserListData.WantTalkUserListBean>()

    class ViewHolder(itemBinding: ItemRoomMicNewListBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding: ItemRoomMicNewListBinding = itemBinding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = ItemRoomMicNewListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    /**
     * A null list is ignored with no refresh; items are appended, so a caller replacing the list
     * calls clear first.
     */
    fun addAll(list: List<WantTalkUserListData.WantTalkUserListBean>?) {
        if (list != null) {
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = mDatas[position]
        // Gender 2 gets icon_grzy_nv; any other value, 0 included, falls to icon_grzy_nan.
        if (data.gender == 2) {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nv)
        } else {
            holder.binding.itemSex.setBackgroundResource(R.drawable.icon_grzy_nan)
        }
        // noble_level is 1-based into ImageRes.imageNoble: level 3 reads index 2, and a level
        // above the array's size throws here.
        if (data.noble_level > 0) {
            holder.binding.itemNoble.setImageResource(ImageRes.imageNoble[data.noble_level - 1])
            holder.binding.itemNoble.visibility = View.VISIBLE
        } else {
            holder.binding.itemNoble.visibility = View.GONE
        }
        holder.binding.itemNickname.text = data.nickname
        holder.binding.itemSign.text = data.sign
        val level = data.wealth_level
        UserUtils.userLevel(holder.binding.itemUserLevel, level)
        ImageUtil.loadImage(holder.binding.itemAvatar, data.avatar, false, true, 0f)

        // data is captured at bind time, so the uid sent is that of the row when it was last
        // bound; the isEmpty check skips the action if the list has been cleared since.
        holder.binding.itemAccept.setOnClickListener(object : NoDoubleClickListener(1000) {
            override fun onNoDoubleClick(v: View) {
                if (!mDatas.isEmpty()) {
                    BaseRoomHelper.requestAgreeUserApplyMic(data.uid)
                    fragment.dismiss()
                }
            }
        })

        holder.binding.itemRefuse.setOnClickListener(object : NoDoubleClickListener(1000) {
            override fun onNoDoubleClick(v: View) {
                if (!mDatas.isEmpty()) {
                    cancelRequestMic(data.uid)
                }
            }
        })
    }

    /**
     * Does nothing when RoomManager holds no room state; otherwise asks the server to end this
     * uid's request in the current room.
     */
    private fun cancelRequestMic(uid: Long) {
        val roomStatInfo = RoomManager.roomStateInfo
        if (roomStatInfo == null)
            return

        // Room id 12 and uid 345 give "&id=12&uid=345", which ApiUtils.getApiRoomEndWantTalk turns
        // into the URL; the null body makes Volley send a GET.
        val param = "&id=" + roomStatInfo.id + "&uid=" + uid
        val request = JsonObjectRequest(ApiUtils.getApiRoomEndWantTalk(param), null, Response.Listener { response ->
            try {
                // A non-null decode counts as success and triggers the fragment reload; exceptions
                // from decoding or from the reload are printed, not rethrown.
                val userListData = MySingleton.decodeJson(context, response)
                if (userListData != null) {
                    fragment.initData()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { error -> MySingleton.showVolleyError(context, error) })

        request.setRetryPolicy(DefaultRetryPolicy(5000,  3, 1.0f))
        MySingleton.addToRequestQueue(request)
    }
}
