package com.welvavan.miyu.chat.modules.music.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.modules.music.model.MusicData

/** Song rows: "name-singer", tapped to play or request; the right button's text and action come from the page. */
class RoomMusicAdapter(
    private val action: (MusicData) -> String,
    private val onClick: (MusicData) -> Unit,
    private val onAction: (MusicData) -> Unit
) : RecyclerView.Adapter<RoomMusicAdapter.ViewHolder>() {
    val list = mutableListOf<MusicData>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.item_music_name)
        val action: TextView = view.findViewById(R.id.item_music_action)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update(data: List<MusicData>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_room_music, parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = list[position]
        holder.name.text = "${data.name}-${data.singer}"
        holder.action.text = action(data)
        holder.itemView.setOnClickListener { onClick(data) }
        holder.action.setOnClickListener { onAction(data) }
    }
}
