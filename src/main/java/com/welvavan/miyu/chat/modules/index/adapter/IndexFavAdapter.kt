package com.welvavan.miyu.chat.modules.index.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.model.FavListData

/**
 * The users the current user follows, on the index fav tab. [isDark] draws the rows for a dark
 * background.
 */
class IndexFavAdapter(private val context: Context, private val isDark: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mDatas: MutableList<FavListData.FavListBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        IndexUserRow(context, isDark)

    override fun getItemCount(): Int = mDatas.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = mDatas[position]
        (holder as IndexUserRow).bind(bean.uid, bean.nickname, bean.sign, bean.avatar, bean.in_room)
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    /** Appends a page; a null list is ignored. */
    fun addAll(list: List<FavListData.FavListBean>?) {
        if (list != null) {
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }
}
