package com.welvavan.miyu.chat.modules.chatroom.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.model.RankListBean
import com.welvavan.miyu.chat.modules.chatroom.fragment.RoomRankItemFragment
import com.welvavan.miyu.chat.utils.ImageUtil

/** Rows of a room rank page: rank, avatar, nickname and the row text (score or online info). */
class RoomRankItemAdapter(context: Context, fragment: RoomRankItemFragment) :
    RecyclerView.Adapter<RoomRankItemAdapter.ViewHolder>() {

    /** USER_LIST rows are the room's online users; OTHER rows are a ranking. */
    enum class Type { OTHER, USER_LIST }

    private val mDatas = mutableListOf<RankListBean.RankBean.ListBean>()
    private var type = Type.OTHER

    class ViewHolder(val root: LinearLayout, val rank: TextView, val avatar: ImageView, val nickname: TextView, val text: TextView) :
        RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // the row spans the list, so the score keeps to the right end and the name takes what is between
        val root = LinearLayout(parent.context).apply {
            setPadding(24, 16, 24, 16)
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val size = (40 * parent.resources.displayMetrics.density).toInt()
        val holder = ViewHolder(root, TextView(parent.context), ImageView(parent.context), TextView(parent.context), TextView(parent.context))
        holder.rank.minWidth = size
        holder.avatar.setBackgroundResource(R.drawable.coil_default) // what shows of a user without an avatar
        holder.nickname.setPadding(size / 4, 0, size / 4, 0)
        root.addView(holder.rank)
        root.addView(holder.avatar, LinearLayout.LayoutParams(size, size))
        root.addView(holder.nickname, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(holder.text)
        return holder
    }

    override fun getItemCount(): Int = mDatas.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDatas[position]
        // Online-user rows carry no rank number.
        holder.rank.text = if (type == Type.USER_LIST) "" else item.rank
        ImageUtil.loadImage(holder.avatar, item.avatar)
        holder.nickname.text = item.nickname
        holder.text.text = item.text
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(list: List<RankListBean.RankBean.ListBean>?, type: Type) {
        this.type = type
        if (list != null) mDatas.addAll(list)
        notifyDataSetChanged()
    }
}
