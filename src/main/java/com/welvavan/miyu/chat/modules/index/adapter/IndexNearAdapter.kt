package com.welvavan.miyu.chat.modules.index.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/**
 * The users near the current user, on the index near tab. Each item is read through its JSON
 * fields uid, nickname, sign and avatar.
 */
class IndexNearAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mDatas: MutableList<JSONObject> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        IndexUserRow(context, false)

    override fun getItemCount(): Int = mDatas.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mDatas[position]
        (holder as IndexUserRow).bind(
            item.getLongValue("uid"), item.getString("nickname"), item.getString("sign"),
            item.getString("avatar")
        )
    }

    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    /** Appends a page; a null list is ignored. */
    fun addAll(list: Collection<Any?>?) {
        if (list != null) {
            list.mapNotNullTo(mDatas) { JSON.toJSON(it) as? JSONObject }
            notifyDataSetChanged()
        }
    }
}
