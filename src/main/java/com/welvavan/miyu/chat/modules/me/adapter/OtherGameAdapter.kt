/*
 * Shows another user's games as rows of icon, nickname, game name and game intro. Data is appended
 * by addAll and dropped by clear, and each change redraws the whole list.
 */
package com.welvavan.miyu.chat.modules.me.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.model.GameListShowData
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.databinding.ItemOtherGameListBinding

class OtherGameAdapter(private val context: Context) : RecyclerView.Adapter<OtherGameAdapter.ViewHolder>() {

    private val mDatas: MutableList<GameListShowData.GameListBean> = ArrayList<GameListShowData.GameListBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemOtherGameListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    /**
     * A null list is ignored; otherwise the items go after the existing ones.
     */
    fun addAll(list: List<GameListShowData.GameListBean>?) {
        if (list != null) {
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mDatas[position]
        ImageUtil.loadImage(holder.binding.itemImageview, bean.game_icon)
        holder.binding.itemNickname.text = bean.nickname
        holder.binding.itemGamename.text = bean.game_name
        // The level view is filled from game_intro, not from a level field.
        holder.binding.itemLevel.text = bean.game_intro
    }

    class ViewHolder(itemBinding: ItemOtherGameListBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding = itemBinding
    }

}
