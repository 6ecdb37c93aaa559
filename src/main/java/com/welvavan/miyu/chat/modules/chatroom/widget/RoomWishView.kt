package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.model.Wish
import com.welvavan.miyu.chat.modules.chatroom.widget.adapter.RoomWishAdapter
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomWishDialog

/**
 * The room's wish board (`wish_data`): the wish gifts with the day's progress, shown while the room has one. A gift
 * opens the gift panel on it (RoomWishAdapter); the board's title opens its records (RoomWishDialog).
 */
class RoomWishView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var wishData: String? = null
        private set
    private val adapter = RoomWishAdapter(context)
    private val title = TextView(context).apply {
        id = R.id.room_wish_title
        setTextColor(Color.WHITE)
        textSize = 12f
        setOnClickListener {
            val activity = context as? AppCompatActivity ?: return@setOnClickListener
            RoomWishDialog().show(activity.supportFragmentManager, "RoomWishDialog")
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(title)
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@RoomWishView.adapter
        })
    }

    fun updateWish(roomId: String?, json: String?) {
        wishData = json
        val list = runCatching { Gson().fromJson(json, Array<Wish>::class.java)?.toList() }.getOrNull()
        visibility = if (list.isNullOrEmpty()) GONE else VISIBLE
        adapter.addAll(list)
        title.text = context.getString(R.string.room_wish_title, list.orEmpty().joinToString(" ") { "${it.name} ${it.number}/${it.total}" })
    }
}
