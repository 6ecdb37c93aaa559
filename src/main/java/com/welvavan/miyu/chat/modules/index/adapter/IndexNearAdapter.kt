package com.welvavan.miyu.chat.modules.index.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.model.NearData

/**
 * The users near the current user, on the index near tab: each with its distance and the photos of
 * its posts.
 */
class IndexNearAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mDatas: MutableList<NearData.NearBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        IndexUserRow(context, true)

    override fun getItemCount(): Int = mDatas.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mDatas[position]
        val sign = listOfNotNull(item.distance_text, item.sign).filter { it.isNotEmpty() }.joinToString("  ")
        (holder as IndexUserRow).bind(item.uid, item.nickname, sign, item.avatar, item.in_room, item.dynamic_pics)
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    /** Appends a page; a null list is ignored. */
    fun addAll(list: List<NearData.NearBean>?) {
        if (list != null) {
            mDatas.addAll(list)
            notifyDataSetChanged()
        }
    }
}
