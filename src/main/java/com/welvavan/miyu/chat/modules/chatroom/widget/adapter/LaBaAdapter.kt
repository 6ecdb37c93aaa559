/*
 * Shows speaker messages as two-line rows built in code, with a title of nickname and time text
 * above the message body. mDatas is the adapter's only state. clear empties it and addAll appends
 * to it, each followed by a full redraw, so showing a fresh list takes clear and then addAll.
 */
package com.welvavan.miyu.chat.modules.chatroom.widget.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.chat.model.SpeakerListData
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.InputTextMsgDialog

/** Recent horn (loudspeaker) messages shown above the horn input. */
class LaBaAdapter(context: Context?, dialog: InputTextMsgDialog) : RecyclerView.Adapter<LaBaAdapter.ViewHolder>() {
    private val mDatas = mutableListOf<SpeakerListData.SpeakerBean>()

    class ViewHolder(val root: LinearLayout, val title: TextView, val content: TextView) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Vertical orientation puts the title above the content; the padding values are raw
        // pixels, not dp.
        val root = LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL; setPadding(24, 12, 24, 12) }
        val holder = ViewHolder(root, TextView(parent.context), TextView(parent.context))
        root.addView(holder.title)
        root.addView(holder.content)
        return holder
    }

    override fun getItemCount(): Int = mDatas.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDatas[position]
        // A null nickname or created_at_text shows as empty, but the two spaces between them stay;
        // for example, nickname "A" with a null time gives "A  ".
        holder.title.text = "${item.nickname ?: ""}  ${item.created_at_text ?: ""}"
        holder.content.text = item.content
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        mDatas.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addAll(list: List<SpeakerListData.SpeakerBean>?) {
        // A null list appends nothing, yet the redraw still runs.
        if (list != null) mDatas.addAll(list)
        notifyDataSetChanged()
    }
}
