package com.welvavan.miyu.chat.modules.chatroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.welvavan.miyu.databinding.RoomNobleViewBinding

/** The noble opening banner; its animation stops while the room page is paused. */
class RoomNobleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val binding = RoomNobleViewBinding.inflate(LayoutInflater.from(context), this, true)
    fun onPause() {
        binding.root.visibility = INVISIBLE
    }

    fun onResume() {
        binding.root.visibility = VISIBLE
    }
}
